/*
 * Keeps AlertManager's alertShowing flag in step with the announcement alert before forwarding to
 * the delegate; closing also drops the pending announcement.
 */
package alert.manager

import app.delegate.Displayable
import app.delegate.Forwarder

class AlertListenerWrapper (
    private val listener: Displayable?,
    delegate: Displayable?,
) : Forwarder(delegate) {

    override fun close() {
        AlertManager.alertShowing = false
        AlertManager.pendingAnnouncement = null
        delegate?.close()
    }

    override fun show() {
        AlertManager.alertShowing = true
        delegate?.show()
    }
}
