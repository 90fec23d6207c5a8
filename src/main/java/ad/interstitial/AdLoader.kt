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
     * Returns true only if the job was still active and this call cancelled it.
     */
    fun cancelTimeoutJob(job: Job, adPosition: AdPosition): Boolean {
        if (job.isActive) {
            job.cancel()
            return true
        }
        return false
    }

    fun loadAdAt(i: Int, adPosition: AdPosition, iadCallBack: AdCallback?, arrayList: ArrayList<ADSource>?) {
        // A new chain at index 0 is skipped while this position is loading; higher indexes are
        // fallbacks within the running chain.
        if (adPosition.isLoading && i == 0) {
            iadCallBack?.onSkipped()
            return
        }

        // Running past the last source ends the chain, which reports the error and frees the
        // position for the next request.
        if (arrayList == null || arrayList.isEmpty() || arrayList.size <= i) {
            iadCallBack?.onError("LoadedError")
            adPosition.isLoading = false
            return
        }

        // Sources with an empty unit id are passed over at once, with no timeout started.
        if (getAdUnitId(i, arrayList).length == 0) {
            loadAdAt(i + 1, adPosition, iadCallBack, arrayList)
            return
        }

        adPosition.isLoading = true

        when (arrayList[i].type) {
            "interstitial" -> {
                val interstitialAd = InterstitialAd(FastBeeApplication.application)
                // The timeout starts before the request is sent, and the listener receives its
                // job.
                val launch = GlobalScope.launch(Dispatchers.Main) {
                    AdTimeoutTask(adPosition, arrayList, i, iadCallBack).run()
                }
                interstitialAd.adUnitId = getAdUnitId(i, arrayList)
                interstitialAd.adListener = AdmobInterstitialCallback(
                    adPosition,
                    i,
                    interstitialAd,
                    arrayList,
                    launch,
                    iadCallBack,
                    iadCallBack
                )
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
            // A source of a type this loader has no ads for is passed over.
            else -> loadAdAt(i + 1, adPosition, iadCallBack, arrayList)

        }
    }

    fun getAdUnitId(i: Int, arrayList: ArrayList<ADSource>?): String {
        if (arrayList == null) throw NullPointerException()
        return arrayList.get(i).id
    }
}
