// Stand-in for the VPN engine (the shadowsocks core library), a device-level host that is not
// rebuilt here: its services report the connection states in this process and carry no traffic.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.IBinder

class TransproxyService : Service() {
    private val runner = BaseService.Runner(this, "service-transproxy")

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = runner.onStartCommand()

    override fun onDestroy() {
        runner.onDestroy()
        super.onDestroy()
    }
}
