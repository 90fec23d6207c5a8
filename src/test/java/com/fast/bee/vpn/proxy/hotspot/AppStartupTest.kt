package com.fast.bee.vpn.proxy.hotspot

import ad.interstitial.AdManager
import android.app.NotificationManager
import app.net.api.storage.MmkvStore
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.data.OperatingConfig
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.StubServer

private const val AD_CONFIG = "/app/konfiguratsioon/reklaam/"

/** The application's start, as the process runs it before any screen. */
@RunWith(AppTestRunner::class)
class AppStartupTest {
    @Test
    fun startAppliesTheServersSettingsAndPostsTheDeviceLog() {
        assertTrue(Device.runUntil {
            MmkvStore.getValue("adWFConfig", "") != "" && StaticInfo.Data.mIp != "" &&
                OperatingConfig.startWait == 5 && StubServer.received("/lef/").isNotEmpty()
        })
        // The server's waterfall (sNum 30; the bundled one has 40), applied and kept: what is kept
        // is AdManager's config once applied (the bundled file's loader may still finish later).
        assertEquals(30, JSON.parseObject(MmkvStore.getValue("adWFConfig", "") as String).getIntValue("sNum"))
        assertEquals("127.0.0.1", StaticInfo.Data.mIp)
        assertEquals("127.0.0.1", MmkvStore.getValue("mIp", ""))
        assertEquals(10, OperatingConfig.connectWait)
        assertTrue(OperatingConfig.isLogConnect)
        val notifications = Device.app.getSystemService(NotificationManager::class.java)
        listOf("service-vpn", "service-proxy", "service-transproxy").forEach { assertNotNull(notifications.getNotificationChannel(it)) }

        val log = JSON.parseArray(StubServer.received("/lef/").first().body).getJSONObject(0)
        assertEquals(Device.app.packageName, log.getString("app"))
        assertEquals(Device.app.packageManager.getPackageInfo(Device.app.packageName, 0).versionName, log.getString("versionName"))
        assertEquals("5f1e2d3c4b5a6978", log.getString("dId"))
        assertEquals("step1", log.getJSONArray("Is").getJSONObject(0).getString("I"))
    }
}

/** With no cached config and no answer from the server, the bundled assets/WFConfig.json is used. */
@RunWith(AppTestRunner::class)
class BundledAdConfigTest {
    companion object {
        @BeforeClass @JvmStatic
        fun serverRefuses() = StubServer.override(AD_CONFIG, """{"kood":1,"teade":"error"}""")

        @AfterClass @JvmStatic
        fun reset() = StubServer.reset()
    }

    @Test
    fun bundledConfigIsUsed() {
        assertTrue(Device.runUntil { StubServer.received(AD_CONFIG).isNotEmpty() && AdManager.wfConfig.sNum != 0 })
        Device.run(1000)
        assertEquals(40, AdManager.wfConfig.sNum)
        assertEquals("", MmkvStore.getValue("adWFConfig", ""))
    }
}
