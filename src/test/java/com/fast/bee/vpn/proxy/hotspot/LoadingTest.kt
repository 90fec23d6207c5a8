package com.fast.bee.vpn.proxy.hotspot

import ad.interstitial.AdManager
import com.fast.bee.vpn.proxy.hotspot.ui.loading.LoadingActivity
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import stubs.server.StubServer

/** The launcher start through the loading screen and its interstitial to the main screen. */
@RunWith(AppTestRunner::class)
class LoadingTest {
    companion object {
        // The wait is real time and the device's clock moves 20 ms a step: a long wait keeps a
        // slow machine from timing out before the ad is shown.
        @BeforeClass @JvmStatic
        fun longWait() = StubServer.override("/app/konfiguratsioon/seadistused/",
            """{"kood":0,"teade":"","andmed":{"config":{"connect_wait":10,"start_wait":60,"isLogConnect":true}}}""")

        @AfterClass @JvmStatic
        fun reset() = StubServer.reset()
    }

    @Before
    fun setUp() = Device.reset()

    @Test
    fun launcherStartShowsTheLoadingAdThenTheMainScreen() {
        val loading = Device.launch()
        assertTrue(loading is LoadingActivity)
        assertTrue(Device.runUntil(20) {
            Device.screens.any { it.activity is MainActivity } && Device.screens.none { it.activity is LoadingActivity }
        })
        assertTrue(loading.isDestroyed)
        assertTrue(StubServer.received("/app/konfiguratsioon/trukk/").isNotEmpty())
        assertTrue(StubServer.received("/app/konfiguratsioon/teade/").isNotEmpty())
        assertEquals(1, AdManager.dataByPosition[AdManager.AdPosition.Loading]!!.showNum)
        // Coldstarts, not Coldstartf: the ad had closed when the loading screen went.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.split(" ")[1] }
        assertEquals(listOf("Coldstart", "Coldstarts"), events.filter { it.startsWith("Coldstart") })
    }
}

/** Coming back from the background opens the loading screen only after more than 2 s away. */
@RunWith(AppTestRunner::class)
class ReturnFromBackgroundTest {
    @Before
    fun setUp() = Device.reset()

    @Test
    fun onlyALongerAbsenceOpensTheLoadingScreen() {
        val main = Device.toMainScreen()
        Device.leave()
        Device.run(1000)
        Device.comeBack()
        Device.run(500)
        assertEquals(main, Device.top)

        Device.leave()
        Device.run(2500)
        Device.comeBack()
        assertTrue(Device.runUntil(3) { Device.top is LoadingActivity })
        assertEquals("IsNotFirstStart", Device.top!!.intent.getStringExtra("IsNotFirstStart"))
    }
}

/** A loading screen that the system recreates (a rotation) still opens the main screen once. */
@RunWith(AppTestRunner::class)
class LoadingRecreatedTest {
    @Test
    fun aRecreatedLoadingScreenOpensTheMainScreenOnce() {
        Device.reset()
        Device.launch()
        Device.screens.last().controller.recreate()
        assertTrue(Device.runUntil(20) {
            Device.screens.any { it.activity is MainActivity } && Device.screens.none { it.activity is LoadingActivity }
        })
        // Past the first screen's start_wait (5 s), whose timer would open the main screen again.
        Device.run(6000)
        assertEquals(1, Device.screens.count { it.activity is MainActivity })
    }
}
