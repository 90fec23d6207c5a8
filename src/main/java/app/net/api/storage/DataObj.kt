/*
 * Value-compared pair of time and data strings, both fixed at construction.
 */
package app.net.api.storage

data class DataObj(
    val time: String,
    val data: String,
)
