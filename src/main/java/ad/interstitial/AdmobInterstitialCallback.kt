/*
 * Listens for one AdMob interstitial load from adSources[index] for a position while a timeout job
 * runs. On success, the ad is always cached in AdManager with its load time and source. The caller
 * is notified and isLoading is cleared only if the timeout job was still active. On failure,
 * AdLoader decides through cancelTimeoutJob whether to move on to the next source.
 */
package ad.interstitial

import app.core.collection.CollectionUtils
import ad.interstitial.callback.AdCallback
import ad.interstitial.callback.AdListenerAdapter
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADSource
import com.fast.bee.vpn.proxy.hotspot.ad.data.AdmobInterstitial
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.Job

internal class AdmobInterstitialCallback(
    val adPosition: AdManager.AdPosition,
    val index: Int,
    val ad: InterstitialAd,
    val adSources: ArrayList<ADSource>,
    val job: Job,
    val nextCallback: AdCallback?,
    callback: AdCallback?,
) :
    AdListenerAdapter(callback) {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The next source, index + 1, is tried only when cancelTimeoutJob returns true. It reports
        // through nextCallback.
        if (AdLoader.cancelTimeoutJob(job, adPosition))
            AdLoader.loadAdAt(index + 1, adPosition, nextCallback, adSources)
    }

    override fun onAdLoaded() {
        AdManager.addAd(adPosition, AdmobInterstitial(ad, System.currentTimeMillis(), adSources[index]))
        // If the job already finished, the ad stays cached but the callback is not fired and
        // isLoading is left as it was.
        job.takeIf {
            it.isActive
        }?.let {
            CollectionUtils.cancelJob(it)
            super.onAdLoaded()
            adPosition.isLoading = false
        }
    }

}
