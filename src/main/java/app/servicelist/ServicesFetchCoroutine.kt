/*
 * Extension on ServicesActivity that requests the server list and caches the free and paid groups
 * in MmkvStore. It appends their parsed entries to services and then refreshes the adapter. The
 * selection is updated on both success and error.
 */
package app.servicelist

import app.net.api.storage.MmkvStore
import app.net.api2.HttpClient
import app.net.api2.ResultListener
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity

fun ServicesActivity.fetchServices() {

    val resultListener = object : ResultListener {
        override fun onSuccess(info: String) {

            val data = JSON.parseObject(info).getJSONObject("andmed")

            // A group is skipped when its key is absent; free entries are appended before paid
            // ones.
            val keyFreeServices = data["vaba"]
            if (keyFreeServices != null) {
                MmkvStore.putValue("KeyFreeServices", JSON.toJSONString(keyFreeServices))
                // The group is serialized back to text and parsed again as a JSON array for
                // parseServiceList.
                services.addAll(parseServiceList(JSON.parseArray(JSON.toJSONString(keyFreeServices))))
            }

            val keyPaidServices = data["pro"]
            if (keyPaidServices != null) {
                MmkvStore.putValue("KeyVIPServices", JSON.toJSONString(keyPaidServices))
                services.addAll(parseServiceList(JSON.parseArray(JSON.toJSONString(keyPaidServices))))
            }

            // Update adapter and selection
            refreshAdapter()
            updateSelection()
        }

        override fun onError(info: String, state: ResultListener.ResultStatus, code: Int, message: String) {
            updateSelection()
        }
    }

    HttpClient.get(StaticInfo.Urls.servers, callback = resultListener)
}
