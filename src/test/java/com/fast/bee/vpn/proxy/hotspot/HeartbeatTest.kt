package com.fast.bee.vpn.proxy.hotspot

import android.content.Intent
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.service.BeatService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.StubServer

/** BeatService tells the VPN server it is in use while it runs and when it ends. */
@RunWith(AppTestRunner::class)
class HeartbeatTest {
    private fun beat(st: String) = StubServer.received("/beest").any { it.params["st"] == st }

    @Test
    fun beatOnCreateAndEndOnDestroy() {
        Device.reset()
        // The VPN server the app is connected to: the stand-in on another loopback address.
        StaticInfo.Urls.ssIp = "127.0.0.2"
        val intent = Intent(Device.app, BeatService::class.java)
        Device.app.startService(intent)
        assertTrue(Device.runUntil { beat("1") })
        assertTrue(Device.services.containsKey(BeatService::class.java.name))
        Device.app.stopService(intent)
        assertTrue(Device.runUntil { beat("0") })
    }
}
