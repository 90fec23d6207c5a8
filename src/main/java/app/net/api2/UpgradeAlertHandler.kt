/*
 * Shows the pending upgrade alert when invoked with true, and only while no alert is showing;
 * false does nothing.
 */
package app.net.api2

import alert.manager.AlertManager
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity

/**Show upgrade alert handler.*/
object UpgradeAlertHandler : (Boolean) -> Unit {
    override fun invoke(reset: Boolean) {
        if (reset) {
            AlertManager.pendingUpgrade?.run {
                if (!AlertManager.alertShowing) {
                    AlertManager.alertShowing = true
                    // The listener is set on the pending upgrade object itself, before that same
                    // object is passed to AlertActivity.
                    iAlertListener = AlertManager.UpgradeAlertListener(null, null)
                    AlertActivity.launch(FastBeeApplication.application, AlertManager.pendingUpgrade!!)
                }
            }
        }
    }
}
