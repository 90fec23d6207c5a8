/*
 * Receives request outcomes: onSuccess gets decoded data, and onError gets the data, status,
 * numeric code and message.
 */
package app.net.api2

interface ResultListener {
    fun onSuccess(data: String)
    fun onError(data: String, result: ResultStatus, code: Int, message: String)
    enum class ResultStatus(title: String) { Error("Error"), TimeOut("TimeOut"), OK("OK"), Getting("Getting") }
}
