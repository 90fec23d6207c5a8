/*
 * Suspends one second, then requests the Loading-position ad with the view model's adCallback.
 */
package app.net.api.loading

import ad.interstitial.AdManager
import com.fast.bee.vpn.proxy.hotspot.ui.loading.LoadingViewModel
import kotlinx.coroutines.delay

suspend fun LoadingViewModel.delayedLoadingCoroutine() {
    delay(1000)
    AdManager.loadAd(AdManager.AdPosition.Loading, adCallback)
}
