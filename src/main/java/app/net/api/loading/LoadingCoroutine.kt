/*
 * On a first start only, sends GET requests to the update and announcement URLs. Each callback
 * relaunches on the main thread in viewModelScope, sets its own flag, isPrepared or isReady, and
 * then calls proceedToMain with the view model's current timedOut value.
 */
package app.net.api.loading

import alert.manager.AnnouncementCallback
import alert.manager.UpgradeCallback
import androidx.lifecycle.viewModelScope
import app.net.api2.HttpClient
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.loading.LoadingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun LoadingViewModel.loadingCoroutine(context: BaseActivity, isFirstStart: Boolean) {
    coroutineScope {
        if(isFirstStart) {
            val updateCallback = UpgradeCallback {
                viewModelScope.launch(Dispatchers.Main) {
                    isPrepared = true
                    proceedToMain(timedOut)
                }
            }
            // The ts parameter carries the current time in milliseconds, so it changes on every
            // call.
            HttpClient.get(StaticInfo.Urls.updateUrl, "&ts=${System.currentTimeMillis()}", updateCallback)

            val announceCallback = AnnouncementCallback {
                viewModelScope.launch(Dispatchers.Main) {
                    isReady = true
                    proceedToMain(timedOut)
                }
            }
            HttpClient.get(StaticInfo.Urls.announceUrl, "", announceCallback)
        }
    }
}
