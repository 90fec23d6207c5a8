/*
 * Inherits all response handling unchanged; post uses it for requests sent through sslClient.
 */
package app.net.api2

class PostCallback(val callback: ResultListener?, listener: ResultListener?) : HttpClient.ResponseCallback(listener)
