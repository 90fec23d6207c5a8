/*
 * Runs a background thread that requests sSUrl with st=1 every three minutes while the service
 * lives, then sends st=0 once when it is destroyed.
 */
package com.fast.bee.vpn.proxy.hotspot.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import app.net.api2.HttpClient

class BeatService: Service() {
    /**
     * Volatile so the worker thread sees onDestroy's write; it exits at its next loop check, up to
     * three minutes later.
     */
    @JvmField
    @Volatile
    var stopped = false
    override fun onCreate() {
        super.onCreate()
        // Sends a heartbeat every three minutes until the service is destroyed
        Thread {
            while (!stopped) {
                HttpClient.get(StaticInfo.Urls.sSUrl, "&st=1", secure = true)
                Thread.sleep(3 * 60 * 1000L)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.get(StaticInfo.Urls.sSUrl, "&st=0", secure = true)
        stopped = true
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
