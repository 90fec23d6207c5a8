/*
 * Displayable that only clears AlertManager's alertPending flag on close and ignores show.
 */
package alert.manager

import app.delegate.Displayable

class DefaultAlertListener : Displayable {
    override fun close() {
        if (AlertManager.alertPending) {
            AlertManager.alertPending = false
        }
    }

    override fun show() {
    }
}
