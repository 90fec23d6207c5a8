/*
 * Server connection settings that sort in ascending timeOut order.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.data

class VpnConfigData(
    val ip: String = "",
    val port: Int = -1,
    val parool: String = "",
    val kruptimine: String = "",
    val riik_kood: String = "",
    val linn_nimi: String = "",
    var timeOut: Int? = 0
) : Comparable<VpnConfigData> {

    override fun compareTo(other: VpnConfigData): Int {
        // Equal values, including both null, give 0; e.g. timeOut 120 against 300 returns -1.
        return if (timeOut == other.timeOut) 0 else if (timeOut!! > other.timeOut!!) 1 else -1
    }
}
