/*
 * Passes show and close on to a replaceable delegate, doing nothing while it is null.
 */
package app.delegate

open class Forwarder(var delegate: Displayable?) : Displayable {

    override fun close() {
        delegate?.close()
    }

    override fun show() {
        delegate?.show()
    }
}
