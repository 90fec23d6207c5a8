/*
 * Drives the app's HttpClient against StubServer and a local HTTPS server. A Reply starts with a
 * null code, and each test polls with runUntil until a callback has set it; @Volatile lets the
 * test thread see values written by a callback on another thread. The protocol test posts a body
 * and checks the server got the same text and the reply decodes to kood 0. The dispatch test
 * overrides the connect-log reply for each kood and checks the code passed on, plus the alert or
 * broadcast that follows. The secure test expects success only from a server whose certificate the
 * client accepts for that address.
 */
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
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The path at which StubServer logs and overrides requests sent to StaticInfo.Urls.connectLog.
 */
private const val CONNECT_LOG = "/app/server/fd/"

/** What the app's ResultListener is told: the reply and its code (0 for onSuccess). */
private class Reply : ResultListener {
    @Volatile var data: String? = null
    @Volatile var code: Int? = null
    /**
     * Success is recorded as code 0, so a test cannot tell it apart from an error reporting code
     * 0.
     */
    override fun onSuccess(data: String) { this.data = data; code = 0 }
    override fun onError(data: String, result: ResultListener.ResultStatus, code: Int, message: String) { this.data = data; this.code = code }
}

/** HttpClient frames a POST body as the server reads it and decodes the framed reply. */
@RunWith(AppTestRunner::class)
class ServerProtocolTest {
    @Test
    fun postBodyIsFramedAndTheReplyDecoded() {
        val reply = Reply()
        // The body includes a character outside ASCII, so the exact match shows that the framing
        // and decoding keep it intact.
        val log = """{"ip":"127.0.0.2","teade":"ühendus"}"""
        HttpClient.post(StaticInfo.Urls.connectLog, "&x=1", log, reply)
        assertTrue(Device.runUntil { reply.code != null })
        assertEquals(log, StubServer.received(CONNECT_LOG).last().body)
        assertEquals(0, reply.code)
        assertEquals(0, JSON.parseObject(reply.data).getIntValue("kood"))
    }
}

/** A reply's kood other than 0 takes its branch: 7070 the upgrade alert, 9070 VPN stop and limit alert, others -100. */
@RunWith(AppTestRunner::class)
class KoodDispatchTest {
    @Before
    fun setUp() = Device.reset()

    @After
    fun tearDown() = StubServer.reset()

    private fun get(kood: Int): Int? {
        // The override holds for the path until StubServer.reset in tearDown, and each kood gets
        // its own text.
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
        // A kood of 1, which has no branch of its own, comes back as -100.
        assertEquals(-100, get(1))

        assertEquals(7070, get(7070))
        assertTrue(alertShows(UpgradeDialogFragment::class.java))

        // The state is set to Connected before 9070, the case in which the test expects the close
        // broadcast as well as the limit alert.
        MainViewModel.VpnState = BaseService.State.Connected
        assertEquals(9070, get(9070))
        assertTrue(alertShows(LimitDialogFragment::class.java))
        assertTrue(shadowOf(Device.app).broadcastIntents.any { it.action == "com.github.shadowsocks.CLOSE" })
    }
}

/** The client for the VPN servers' own addresses checks their certificates as HTTPS does. */
@RunWith(AppTestRunner::class)
class SecureClientTest {
    /**
     * Returns the code the reply ended with: 0 when the request succeeds, -1 when the connection
     * is refused, as the asserts below expect.
     */
    private fun secureGet(url: String) = Reply().also { reply ->
        HttpClient.get(url, callback = reply, secure = true)
        assertTrue(Device.runUntil { reply.code != null })
    }.code

    /** A server on 127.0.0.1:8443 with a certificate of its own, which the device has no reason to trust. */
    private fun unknownServer(): HttpsServer {
        // The empty temp file is deleted so that keytool creates a new keystore at that path
        // instead of trying to read an empty file.
        val store = File.createTempFile("unknown", ".p12").apply { delete(); deleteOnExit() }
        val password = "unknown"
        ProcessBuilder("${System.getProperty("java.home")}/bin/keytool", "-genkeypair", "-keystore", store.path,
            "-storetype", "PKCS12", "-storepass", password, "-alias", "unknown", "-keyalg", "RSA",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").inheritIO().start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, password.toCharArray()) }.keyManagers
        return HttpsServer.create(InetSocketAddress("127.0.0.1", 8443), 0).apply {
            // The context gets key managers only, so the server presents its self-signed
            // certificate.
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
            // Each request gets a 200 with no body; a length of -1 means no response body follows.
            createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
    }

    @Test
    fun theVpnServerAnswersAndAServerThatCannotProveItsAddressIsRefused() {
        assertEquals(0, secureGet("https://127.0.0.2/version"))
        // The stand-in's certificate names 127.0.0.1 to .6 only.
        assertEquals(-1, secureGet("https://127.0.0.9/version"))
        val unknown = unknownServer()
        try {
            // Refused even though the certificate names this address, because nothing the client
            // trusts signed it.
            assertEquals(-1, secureGet("https://127.0.0.1:8443/version"))
        } finally {
            // Stopping in finally frees port 8443 even when the assert fails.
            unknown.stop(0)
        }
    }
}
