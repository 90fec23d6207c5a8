// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.aidl

/** Bytes a connection has carried; rxTotal is the total received. */
class TrafficStats(val rxTotal: Long)
