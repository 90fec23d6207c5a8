/*
 * String constants whose values equal their own names. Connect, disconnect, hot start, cold start
 * and server-list each come as a plain key plus variants ending in f and s. The object also holds
 * connect-outcome keys, speed-test keys and duration keys.
 */
package com.fast.bee.vpn.proxy.hotspot.data

object Keys {
    val errlog = "errlog"

    val Connect = "Connect"
    val Connectf = "Connectf"
    val Connects = "Connects"

    val Disconnect = "Disconnect"
    val Disconnectf = "Disconnectf"
    val Disconnects = "Disconnects"

    val Hotstart = "Hotstart"
    val Hotstartf = "Hotstartf"
    val Hotstarts = "Hotstarts"

    val Coldstart = "Coldstart"
    val Coldstartf = "Coldstartf"
    val Coldstarts = "Coldstarts"

    val Connect_success = "Connect_success"
    val Connect_fail_admin = "Connect_fail_admin"
    val Connect_fail_speedtest = "Connect_fail_speedtest"

    val speedtest_succeed = "speedtest_succeed"
    val speedtest_fail = "speedtest_fail"

    val duration_60 = "duration_60"
    val duration_300 = "duration_300"
    val duration_1800 = "duration_1800"
    val duration_long = "duration_long"

    val Serverlistback = "Serverlistback"
    val Serverlistbackf = "Serverlistbackf"
    val Serverlistbacks = "Serverlistbacks"
}
