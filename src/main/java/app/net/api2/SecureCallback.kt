/*
 * Inherits all response handling unchanged; get uses it on sslClient when secure is true.
 */
package app.net.api2

class SecureCallback(val callback: ResultListener?, listener: ResultListener?) : HttpClient.ResponseCallback(listener)
