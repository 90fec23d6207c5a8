/*
 * Loads an interstitial ad for a position by trying its ad sources in order, moving to the next
 * one when a source has a blank unit id, an unsupported type, or misses its timeout. Each attempt
 * starts a main-thread AdTimeoutTask coroutine that re-enters loadAdAt at the next index, and the
 * job goes to the AdMob listener so it can be cancelled through cancelTimeoutJob.
 */
package ad.interstitial

import ad.interstitial.AdManager.AdPosition
import ad.interstitial.callback.AdCallback
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADSource
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AdLoader {
    /**
     * Returns true only if the timeout was still pending and is now cancelled.
     */
    fun cancelTimeoutJob(job: Job, adPosition: AdPosition): Boolean {
        if (job.isActive) {
            job.cancel()
            return true
        }
        return false
    }

    fun loadAdAt(index: Int, adPosition: AdPosition, callback: AdCallback?, adSources: ArrayList<ADSource>?) {
        // Only a fresh call at index 0 is skipped; fallback calls at higher indexes pass even
        // while isLoading stays true.
        if (adPosition.isLoading && index == 0) {
            callback?.onSkipped()
            return
        }

        // For example, index 2 with two sources ends the walk with onError and clears isLoading.
        if (adSources == null || adSources.isEmpty() || adSources.size <= index) {
            callback?.onError("LoadedError")
            adPosition.isLoading = false
            return
        }

        if (getAdUnitId(index, adSources).length == 0) {
            loadAdAt(index + 1, adPosition, callback, adSources)
            return
        }

        adPosition.isLoading = true

        when (adSources[index].type) {
            "interstitial" -> {
                val interstitialAd = InterstitialAd(FastBeeApplication.application)
                val timeoutJob = GlobalScope.launch(Dispatchers.Main) {
                    AdTimeoutTask(adPosition, adSources, index, callback).run()
                }
                interstitialAd.adUnitId = getAdUnitId(index, adSources)
                interstitialAd.adListener = AdmobInterstitialCallback(
                    adPosition,
                    index,
                    interstitialAd,
                    adSources,
                    timeoutJob,
                    callback,
                    callback
                )
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
            // A source of a type this loader has no ads for is passed over.
            else -> loadAdAt(index + 1, adPosition, callback, adSources)

        }
    }

    fun getAdUnitId(index: Int, adSources: ArrayList<ADSource>?): String {
        return adSources!![index].id
    }
}
