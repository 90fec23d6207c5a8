/*
 * Handles a successful ad-config response. It takes the first element of the "reklaam" array
 * inside "andmed" and parses it as an ADWFConfig. The ad sources of each of the three positions
 * are sorted, the result is installed in AdManager, and the config is saved as JSON under
 * "adWFConfig". Errors are ignored.
 */
package ad.interstitial

import app.core.collection.CollectionUtils
import app.net.api2.ResultListener
import app.net.api.storage.MmkvStore
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADWFConfig

class AdConfigResponseHandler : ResultListener {
    override fun onSuccess(info: String) {
        val status = JSON.parseObject(info)
        status.get("andmed")?.let { data ->
            val fields = JSON.parseObject(data.toString()).getJSONArray("reklaam")
            // An empty array returns early and leaves the current config and the stored copy
            // unchanged.
            if (fields.size < 1) return
            val ads = fields.get(0)
            val adConfig: ADWFConfig = JSON.parseObject(ads.toString(), ADWFConfig::class.java)
            adConfig.connectPosition?.adSources?.let {
                CollectionUtils.sortAdSources(it)
            }
            adConfig.loadingPosition?.adSources?.let {
                CollectionUtils.sortAdSources(it)
            }
            adConfig.backToMainPosition?.adSources?.let {
                CollectionUtils.sortAdSources(it)
            }

            AdManager.setConfig(adConfig)
            // This saves AdManager.wfConfig after setConfig has replaced it, so the stored copy is
            // the sorted config just parsed.
            MmkvStore.putValue("adWFConfig", JSON.toJSONString(AdManager.wfConfig))
        }
    }

    override fun onError(info: String, state: ResultListener.ResultStatus, code: Int, message: String) {

    }
}
