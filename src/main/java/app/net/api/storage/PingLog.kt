/*
 * Shared text that collects the full output of every PingTask ping.
 */
package app.net.api.storage

object PingLog {
    var text = ""
}
