package com.fast.bee.vpn.proxy.hotspot

import ad.interstitial.AdManager
import android.app.Activity
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import app.core.ProxyApp
import app.settings.AppSettings
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityMainBindingImpl
import com.fast.bee.vpn.proxy.hotspot.service.BeatService
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import com.github.shadowsocks.bg.VpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

private fun status(main: MainActivity) = main.dataBinding.statusText.text.toString()

private fun tap(main: MainActivity) = (main.dataBinding as ActivityMainBindingImpl).connectButton.performClick()

/** The status texts the screen shows from now on, each change once. */
private fun statusesShown(main: MainActivity) = ArrayList<String>().also { shown ->
    main.dataBinding.statusText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (shown.lastOrNull() != s.toString()) shown.add(s.toString())
        }
    })
}

/** Taps connect and gives the system's answer to the VPN permission it asks for. */
private fun connect(main: MainActivity, answer: Int = Activity.RESULT_OK) {
    tap(main)
    assertTrue(Device.runUntil(5) { Device.external.isNotEmpty() })
    Device.answer(answer)
}

/** The names of the analytics events sent so far. */
private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.split(" ")[1] }

/** Connect and disconnect, from the main screen's button. */
@RunWith(AppTestRunner::class)
class ConnectTest {
    @Test
    fun `connects to the fastest server and disconnects`() {
        val main = Device.toMainScreen()
        val shown = statusesShown(main)
        connect(main)
        assertTrue(Device.runUntil(40) { status(main) == "Connected" })
        // AUTO: every free server is pinged; 127.0.0.2 answers first (40 ms).
        assertEquals("127.0.0.2", StaticInfo.Urls.ssIp)
        val profile = ProxyApp.profile!!.first
        assertEquals(AppSettings.prefs.getLong("profileId"), profile.id)
        assertEquals("127.0.0.2:8388", "${profile.host}:${profile.remotePort}")
        assertTrue("connect interstitial shown and closed", "Connects" in events())
        assertTrue(Device.services.keys.containsAll(listOf(VpnService::class.java.name, BeatService::class.java.name)))

        tap(main)
        assertTrue(Device.runUntil(20) { status(main) == "" && Device.services.isEmpty() })
        assertEquals(listOf("Connecting", "Connected", "Disconnect", ""), shown)
        assertTrue("disconnect interstitial shown", "Disconnects" in events())
        assertTrue("duration_60" in events())
        assertTrue(Device.runUntil(10) { StubServer.received("/app/server/fd/").isNotEmpty() })
        val log = JSON.parseObject(StubServer.received("/app/server/fd/")[0].body)
        assertEquals(true, log.getBoolean("disconnectByUser"))
        assertEquals("AUTO", log.getString("chooiceCountry"))
    }
}

/** What stops a connect before it starts. */
@RunWith(AppTestRunner::class)
class ConnectRefusedTest {
    @Test
    fun `connect is refused without a network or the VPN permission`() {
        val main = Device.toMainScreen()
        val manager = main.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        tap(main)
        assertEquals("No Network", ShadowToast.getTextOfLatestToast())

        connectivity.setActiveNetworkInfo(network)
        connect(main, Activity.RESULT_CANCELED)
        assertEquals(main.getString(R.string.permission_deny), ShadowToast.getTextOfLatestToast())
        Device.run(500)
        assertEquals("", status(main))
    }
}

/** A server answer without configs, and the next attempt. */
@RunWith(AppTestRunner::class)
class EmptyConfigListTest {
    @Test
    fun `an empty config list fails the connect and its timer spares the next attempt`() {
        StubServer.override("/app/server/scos/", """{"kood":0,"teade":"","andmed":[]}""")
        val main = Device.toMainScreen()
        // The connect ad is still on its way, as an ad network's often is (the stand-in's come at once).
        while (AdManager.pollAd(AdManager.AdPosition.Connecting) != null) continue
        AdManager.AdPosition.Connecting.isLoading = true
        connect(main)
        val tapped = System.currentTimeMillis()
        assertTrue(Device.runUntil(8) { status(main) == "Failed" })
        assertTrue("Connect_fail_admin" in events())

        // Tapped again 1.5 s before the first attempt's connect_wait (10 s) ends: its servers are
        // still being pinged then.
        StubServer.reset()
        Device.runUntil(9) { System.currentTimeMillis() - tapped >= 8500 }
        val shown = statusesShown(main)
        connect(main)
        assertTrue(Device.runUntil(30) { status(main) == "Connected" })
        assertEquals(listOf("Connecting", "Connected"), shown)
    }
}
