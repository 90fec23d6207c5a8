// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import com.github.shadowsocks.bg.BaseService

/**
 * Connects a Callback to the engine: onServiceConnected, then each state change, all posted on
 * handler. The engine runs in this process, so it cannot die apart from the app and
 * listenForDeath never leads to onBinderDied; context is not needed to reach it.
 */
class ShadowsocksConnection(private val handler: Handler, listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun trafficPersisted(profileId: Long)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected()
        fun onBinderDied()
    }

    private val service = object : IShadowsocksService {
        override val state get() = BaseService.state.ordinal
    }
    private var callback: Callback? = null

    /**
     * How often traffic is reported while connected, in ms (0: never). The engine carries no
     * traffic, so there is none to report.
     */
    var bandwidthTimeout = 0L

    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        BaseService.register(this)
        handler.post { if (this.callback === callback) callback.onServiceConnected(service) }
    }

    fun disconnect(context: Context) {
        BaseService.unregister(this)
        callback = null
    }

    internal fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        handler.post { callback?.stateChanged(state, profileName, msg) }
    }
}
