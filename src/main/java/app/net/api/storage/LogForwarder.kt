/*
 * Every argument, including the error status and code, passes through unchanged; without a
 * listener each callback does nothing.
 */
package app.net.api.storage

import app.net.api2.ResultListener

/** Wraps an optional caller listener — null-safe passthrough. */
class LogForwarder(private val listener: ResultListener?) : ResultListener {
    override fun onSuccess(info: String) {
        listener?.onSuccess(info)
    }

    override fun onError(info: String, state: ResultListener.ResultStatus, code: Int, message: String) {
        listener?.onError(info, state, code, message)
    }
}
