package com.fast.bee.vpn.proxy.hotspot

import app.net.api2.HttpClient
import app.net.api2.ResultListener
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.UpgradeDialogFragment
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel
import com.github.shadowsocks.bg.BaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

private const val CONNECT_LOG = "/app/server/fd/"

/** What the app's ResultListener is told: the reply and its code (0 for onSuccess). */
private class Reply : ResultListener {
    @Volatile var data: String? = null
    @Volatile var code: Int? = null
    override fun onSuccess(data: String) { this.data = data; code = 0 }
    override fun onError(data: String, result: ResultListener.ResultStatus, kOOD: Int, TEADE: String) { this.data = data; code = kOOD }
}

/** J11: HttpClient frames a POST body as the server reads it and decodes the framed reply. */
@RunWith(AppTestRunner::class)
class ServerProtocolTest {
    @Test
    fun postBodyIsFramedAndTheReplyDecoded() {
        val reply = Reply()
        val log = """{"ip":"127.0.0.2","teade":"ühendus"}"""
        HttpClient.post(StaticInfo.Urls.connectLog, "&x=1", log, reply)
        assertTrue(Device.runUntil { reply.code != null })
        assertEquals(log, StubServer.received(CONNECT_LOG).last().body)
        assertEquals(0, reply.code)
        assertEquals(0, JSON.parseObject(reply.data).getIntValue("kood"))
    }
}

/** J11: a reply's kood other than 0 takes its branch: 7070 the upgrade alert, 9070 VPN stop and limit alert, others -100. */
@RunWith(AppTestRunner::class)
class KoodDispatchTest {
    @Before
    fun setUp() = Device.reset()

    @After
    fun tearDown() = StubServer.reset()

    private fun get(kood: Int): Int? {
        StubServer.override(CONNECT_LOG, """{"kood":$kood,"teade":"t$kood"}""")
        val reply = Reply()
        HttpClient.get(StaticInfo.Urls.connectLog, callback = reply)
        Device.runUntil { reply.code != null }
        return reply.code
    }

    private fun alertShows(dialog: Class<*>) =
        Device.runUntil { (Device.top as? AlertActivity)?.supportFragmentManager?.fragments.orEmpty().any { dialog.isInstance(it) } }

    @Test
    fun koodTakesItsBranch() {
        assertEquals(-100, get(1))

        assertEquals(7070, get(7070))
        assertTrue(alertShows(UpgradeDialogFragment::class.java))

        MainViewModel.VpnState = BaseService.State.Connected
        assertEquals(9070, get(9070))
        assertTrue(alertShows(LimitDialogFragment::class.java))
        assertTrue(shadowOf(Device.app).broadcastIntents.any { it.action == "com.github.shadowsocks.CLOSE" })
    }
}
