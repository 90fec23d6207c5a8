package ad.interstitial

import ad.interstitial.AdManager.AdPosition
import ad.interstitial.callback.AdCallback
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADSource
import kotlinx.coroutines.delay

// Moves on to the next ad source once the current source's request timeout has elapsed.
class AdTimeoutTask(private val adPosition: AdPosition, private val adSources: ArrayList<ADSource>, private val index: Int, private val iadCallBack: AdCallback?) {

    /**
     * reqTimeOutValue is in seconds, so 5 waits 5000 ms before falling back to the source at index +
     * 1.
     */
    suspend fun run() {
        delay(adSources.get(index).reqTimeOutValue * 1000L)
        AdLoader.loadAdAt(index + 1, adPosition, iadCallBack, adSources)
    }


}
