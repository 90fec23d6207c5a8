// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.bg

import android.content.Intent

/** Sets up no tunnel: the stand-in engine carries no traffic. */
class VpnService : android.net.VpnService() {
    private val runner = BaseService.Runner(this, "service-vpn")

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = runner.onStartCommand()

    override fun onDestroy() {
        runner.onDestroy()
        super.onDestroy()
    }
}
