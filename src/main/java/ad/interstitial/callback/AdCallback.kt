/*
 * Ad load callbacks: click, show and close default to no-ops, while error, skip and load must be
 * implemented.
 */
package ad.interstitial.callback

interface AdCallback {
    fun onClicked() {}
    fun onShown() {}
    fun onClosed() {}
    fun onError(message: String)
    fun onSkipped()
    fun onLoaded()
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
