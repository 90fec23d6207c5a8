/*
 * Holds the pending upgrade and announcement data stored by the result callbacks, and a shared
 * alertShowing flag that lets only one alert launch AlertActivity at a time.
 */
package alert.manager

import app.delegate.Displayable
import app.delegate.Forwarder
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.alert.data.AnnouncementData
import com.fast.bee.vpn.proxy.hotspot.alert.data.UpgradeData

object AlertManager {

    @JvmField var pendingUpgrade: UpgradeData? = null
    @JvmField var pendingAnnouncement: AnnouncementData? = null
    @JvmField var alertPending = false
    @JvmField var alertShowing = false


    /**
     * Sets alertShowing before launching so a second call cannot launch again; with nothing
     * pending or an alert already showing, it closes the listener and returns false so the caller
     * can move on.
     */
    fun showUpgrade(listener: Displayable?): Boolean {
        return pendingUpgrade?.let { data ->
            if (!alertShowing) {
                alertShowing = true
                data.iAlertListener = UpgradeAlertListener(listener, listener)
                AlertActivity.launch(FastBeeApplication.application, pendingUpgrade!!)
                true
            } else {
                listener?.close()
                false
            }
        } ?: run {
            listener?.close()
            false
        }
    }

    /**
     * Closing clears the flag and the pending upgrade before forwarding, so the same upgrade is
     * not offered twice.
     */
    class UpgradeAlertListener(
        private val listener: Displayable?,
        delegate: Displayable?
    ) : Forwarder(delegate) {
        override fun close() {
            alertShowing = false
            pendingUpgrade = null
            super.close()
        }

        override fun show() {
            alertShowing = true
            super.show()
        }
    }

    /**
     * Unlike showUpgrade, a false result leaves invalidCallback untouched.
     */
    fun showAnnouncement(invalidCallback: Displayable? = null, loginLimit: Int = 0): Boolean {
        return pendingAnnouncement?.let { data ->
            if (!alertShowing) {
                alertShowing = true
                data.iAlertListener = AlertListenerWrapper(
                    invalidCallback,
                    invalidCallback
                )
                AlertActivity.launch(FastBeeApplication.application, pendingAnnouncement!!)
                true
            } else false
        } ?: false
    }

}
