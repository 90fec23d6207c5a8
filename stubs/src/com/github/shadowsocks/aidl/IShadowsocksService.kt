// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.aidl

/** The engine as a connection sees it. */
interface IShadowsocksService {
    /** The ordinal of the engine's BaseService.State. */
    val state: Int
}
