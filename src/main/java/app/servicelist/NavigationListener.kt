package app.servicelist

import ad.interstitial.AdManager
import ad.interstitial.AdManager.AdPosition
import ad.interstitial.callback.EmptyAdCallback

/**
 * Ad callback that records the BackToMain ad events and runs the given action when the ad closes
 */
class NavigationListener(val onBackClick: () -> Unit) : EmptyAdCallback() {
	override fun onClicked() {
		// Tracks click here
		AdManager.recordClick(AdPosition.BackToMain)
	}

	/**
	 * The action runs only when the ad is dismissed, not when it is shown or clicked.
	 */
	override fun onClosed() {
		onBackClick()
	}

	override fun onShown() {
		// Tracks shown here
		AdManager.recordShow(AdPosition.BackToMain)
	}
}
