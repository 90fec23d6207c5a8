/*
 * Forwards Google Mobile Ads listener events to an optional AdCallback. Clicks, closes and loads
 * pass straight through, and a LoadAdError failure becomes onError("LoadedError"); impressions,
 * opens and leaving the app only reach the superclass.
 */
package ad.interstitial.callback

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

open class AdListenerAdapter(var callback: AdCallback? = null) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        callback?.onClicked()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        callback?.onClosed()
    }

    /**
     * The integer-code overload reports nothing; only the LoadAdError overload calls onError.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdLeftApplication() {
        super.onAdLeftApplication()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        callback?.onLoaded()
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback?.onError("LoadedError")
    }
}
