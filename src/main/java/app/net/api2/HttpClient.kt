package app.net.api2

import android.util.Base64
import alert.manager.AlertManager
import alert.manager.DefaultAlertListener
import alert.manager.UpgradeCallback
import app.core.ProxyApp
import app.net.api.storage.DataObj
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.alert.data.LimitData
import com.fast.bee.vpn.proxy.hotspot.data.GeneralNetInfo
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel
import j.a0
import j.c0
import j.e0
import j.f_2
import j.`g0$a$a`
import j.g_2
import j.h0
import j.m0.g.e_2
import j.m0.k.h_2
import j.y
import java.io.IOException
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

object HttpClient {
    private val interceptor = ConnectionCloseInterceptor()
    private val client: c0
    private val sslClient: c0

    init {
        // Base client: 8 second timeout and the request interceptor
        val base = c0.a()
        base.x = j.m0.c.b("timeout", 8L, TimeUnit.SECONDS)
        base.f = false
        base.c_3.add(interceptor)
        client = c0(base)

        // Second client that accepts every certificate and host name
        val sslBuilder = client.a()
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(TrustAllManager()), SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
        }
        val trustManager = TrustAllManager()
        if (sslSocketFactory != sslBuilder.p || trustManager != sslBuilder.q_2) {
            sslBuilder.C = null
        }
        sslBuilder.p = sslSocketFactory
        sslBuilder.v = h_2.a_4.b(trustManager)
        sslBuilder.q_2 = trustManager
        if (TrustAllHostnameVerifier != sslBuilder.t_2) {
            sslBuilder.C = null
        }
        sslBuilder.t_2 = TrustAllHostnameVerifier
        sslClient = c0(sslBuilder)
    }

    fun get(url: String, addParams: String = "", callback: ResultListener? = null, secure: Boolean = false) {
        val reqBuilder = buildRequest(url, addParams)
        if (!secure) {
            client.b(reqBuilder.a()).f(DefaultCallback(callback = callback , listener = callback))
        } else {
            sslClient.b(reqBuilder.a())
                .f(SecureCallback(callback = callback , listener = callback))
        }
    }

    fun post(url: String, addParams: String = "", postInfo: String = "", callback: ResultListener? = null) {
        val ts = System.currentTimeMillis().toString()

        val urlReg =
            "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)"
        var isHttps = false

        if (Pattern.matches(urlReg, url)) {
            isHttps = true
        }

        val reqBuilder =  buildRequest(url, addParams)

        val dataObj : DataObj = if(postInfo != "" && ts != "" ){
            val key = Base64.encodeToString(ts.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP).replace("=","")
            val data = Base64.encodeToString(
                postInfo.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)

            DataObj(ts, data.first().toString() + key + data.substring(1))
        } else {
            DataObj(ts, postInfo)
        }
        val body = dataObj.data

        // JSON body; a charset is added to the media type when it has none
        var mediaType: a0? = a0.a.b("application/json")
        var charset: Charset = Charsets.UTF_8
        if (mediaType != null) {
            val mediaCharset = mediaType.a(null)
            if (mediaCharset == null) {
                mediaType = a0.a.b("$mediaType; charset=utf-8")
            } else {
                charset = mediaCharset
            }
        }
        val bytes = body.toByteArray(charset)
        val length = bytes.size
        j.m0.c.c(bytes.size.toLong(), 0L, length.toLong())
        reqBuilder.c("POST", `g0$a$a`(bytes, mediaType, length, 0))
        reqBuilder.b("ts", dataObj.time)

        if (isHttps) {
            sslClient.b(reqBuilder.a())
                .f(PostCallback(callback = callback, listener = callback))
        } else {
            enqueue(reqBuilder, callback)
        }
    }

    fun buildRequest(url: String, addParams: String): e0.a {
        "$url${DeviceInfo.buildQuery()}$addParams".toString()
        val reqBuilder = e0.a()
        var reqUrl = url + DeviceInfo.buildQuery() + addParams

        if(reqUrl.startsWith("ws:",true)) {
            reqUrl = "http:${reqUrl.substring(3)}"
        } else if(reqUrl.startsWith("wss:",true)) {
            reqUrl = "https:${reqUrl.substring(4)}"
        }

        val urlBuilder = y.a()
        urlBuilder.d(null, reqUrl)
        reqBuilder.e(urlBuilder.a())

        return reqBuilder
    }

    fun enqueue(
        reqBuilder: e0.a,
        callback: ResultListener?
    ){
        client.b(reqBuilder.a())
            .f(PlainCallback(callback = callback, listener = callback))
    }

    open class ResponseCallback(val listener: ResultListener?) : g_2 {
        override fun b(call: f_2, e: IOException) {
            e.message.toString()
            val realCall = call as e_2
            realCall.u.e.toString()
            listener?.onError(realCall.u.e.toString() + "error:" + e.message, ResultListener.ResultStatus.Error, -1, "Error")
        }

        override fun a(call: f_2, response: h0) {
            val byteData = response.k?.n()

            val data = (call as e_2).u.b.toString() + " 123"
            val code = response.h_3

            if (listener == null) {
                byteData.toString()
            } else {
                if (code == 200) {
                    if (byteData.isNullOrEmpty()) {
                        listener.onSuccess("")
                    } else if (byteData != null) {
                        val ts = response.j.b("ts") ?: ""
                        val key = Base64.encodeToString(ts.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP).replace("=","")
                        val data = Base64.decode(byteData.replace(key,""), Base64.NO_WRAP).toString(charset = Charsets.UTF_8)
                        val info = DataObj(ts, data)
                        info.toString()
                        data.run {
                            val generalNetInfo = JSON.parseObject(info.data, GeneralNetInfo::class.java)

                            when (generalNetInfo.kood) {
                                0 -> listener.onSuccess(info.data)
                                7070 -> {// Upgrade hint
                                    // Fetch the update info, which then shows the upgrade alert.
                                    val cb = UpgradeCallback(UpgradeAlertHandler)
                                    get(
                                        StaticInfo.Urls.updateUrl,
                                        "&ts=" + System.currentTimeMillis(),
                                        cb
                                    )
                                    listener.onError(info.data, ResultListener.ResultStatus.Error, 7070, generalNetInfo.teade)
                                }
                                9070 -> { // Limit reached: stop the VPN and show the limit alert.
                                    if (!AlertManager.alertPending) {
                                        AlertManager.alertPending = true
                                        if(MainViewModel.VpnState.canStop)
                                            ProxyApp.stopProxyService()
                                        if(AlertManager.alertPending){
                                            AlertActivity.launch(FastBeeApplication.app, LimitData(DefaultAlertListener()))
                                        }
                                    }
                                    listener.onError(info.data, ResultListener.ResultStatus.Error, 9070, generalNetInfo.teade)
                                }
                                70102 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 70102, generalNetInfo.teade)
                                70104 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 70104, generalNetInfo.teade)
                                701701 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 701701, generalNetInfo.teade)
                                else -> listener.onError(info.data, ResultListener.ResultStatus.Error, -100, generalNetInfo.teade)
                            }
                        }
                    } else {
                        listener.onError("", ResultListener.ResultStatus.Error, -1, "Error")
                    }
                } else {
                    listener.onError(byteData?:"", ResultListener.ResultStatus.Error, code, "Error")
                }
            }
        }
    }

    object TrustAllHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean = true
    }
    class PlainCallback(val callback: ResultListener?, listener: ResultListener?) : ResponseCallback(listener)
}
