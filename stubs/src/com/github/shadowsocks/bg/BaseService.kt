// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.ProxyApp
import com.github.shadowsocks.aidl.ShadowsocksConnection
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

object BaseService {
    /** The engine's states; callers index values() by ordinal, so the order is fixed. */
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
        Failed,
    }

    /** The state the running (or last) service reported. */
    @Volatile
    var state = State.Idle
        private set
    private val connections = CopyOnWriteArrayList<ShadowsocksConnection>()

    internal fun register(connection: ShadowsocksConnection) = connections.add(connection)

    internal fun unregister(connection: ShadowsocksConnection) = connections.remove(connection)

    private fun changeState(state: State, profileName: String? = null, msg: String? = null) {
        this.state = state
        for (connection in connections) connection.stateChanged(state, profileName, msg)
    }

    /**
     * What ProxyService, VpnService and TransproxyService do alike. A start reports Connecting,
     * reads ProxyApp.profile and reports Connected with its name, or Stopped when there is none.
     * While it runs, the service is in the foreground with a notification on channel. The
     * "com.github.shadowsocks.CLOSE" broadcast reports Stopping, then Stopped, and stops the
     * service.
     */
    class Runner(private val service: Service, private val channel: String) {
        private var closeReceiver: BroadcastReceiver? = null

        fun onStartCommand(): Int {
            if (closeReceiver != null) return Service.START_NOT_STICKY
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    changeState(State.Stopping)
                    stop(null)
                }
            }
            val filter = IntentFilter("com.github.shadowsocks.CLOSE")
            if (Build.VERSION.SDK_INT >= 33) {
                service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                service.registerReceiver(receiver, filter)
            }
            closeReceiver = receiver
            changeState(State.Connecting)
            service.startForeground(1, NotificationCompat.Builder(service, channel)
                .setContentTitle(service.applicationInfo.loadLabel(service.packageManager))
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentIntent(ProxyApp.pendingIntentFactory?.invoke(service))
                .build())
            try {
                val profile = ProxyApp.profile
                if (profile == null) stop("no profile") else changeState(State.Connected, profile.first.name)
            } catch (e: IOException) {
                stop(e.message)
            }
            return Service.START_NOT_STICKY
        }

        private fun stop(msg: String?) {
            closeReceiver?.let { service.unregisterReceiver(it) }
            closeReceiver = null
            changeState(State.Stopped, null, msg)
            service.stopSelf()
        }

        fun onDestroy() {
            if (closeReceiver != null) stop(null)
        }
    }
}
