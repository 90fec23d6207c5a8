/*
 * Inherits all response handling unchanged; get enqueues it for non-secure requests on the base
 * client.
 */
package app.net.api2

class DefaultCallback(val callback: ResultListener?, listener: ResultListener?) : HttpClient.ResponseCallback(listener)
