/*
 * No-op AdCallback that subclasses can extend to override only the events they need.
 */
package ad.interstitial.callback

open class EmptyAdCallback : AdCallback {
    override fun onSkipped() {

    }

    override fun onLoaded() {

    }

    override fun onError(message: String) {

    }
}
