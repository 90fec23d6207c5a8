/*
 * Sends GET and POST requests through one of two OkHttp clients and turns each response into
 * ResultListener calls. buildRequest assembles the URL for both verbs, and post also hides the
 * body behind a key derived from a timestamp sent in the ts header. ResponseCallback, which every
 * callback subclass inherits, strips that key, decodes the body and parses its JSON status code.
 * For some codes it starts the upgrade fetch or the limit alert before reporting the error.
 * Listener methods run on OkHttp's callback thread, not on the caller's.
 */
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
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object HttpClient {
    /**
     * The base client registers this interceptor, and sslClient inherits it through newBuilder.
     */
    private val interceptor = ConnectionCloseInterceptor()
    private val client: OkHttpClient
    private val sslClient: OkHttpClient

    init {
        // Base client: 8 second timeout and the request interceptor
        val base = OkHttpClient.Builder()
        // Only the connect phase is limited to 8 seconds; read and write timeouts keep OkHttp's
        // defaults.
        base.connectTimeout(8L, TimeUnit.SECONDS)
        // With retry off, a failed connection goes straight to onFailure and is reported with code
        // -1.
        base.retryOnConnectionFailure(false)
        base.interceptors().add(interceptor)
        client = base.build()

        // Second client, for the servers' own addresses: OkHttp's defaults check their certificates
        // against the platform's trust store and their host names
        sslClient = client.newBuilder().build()
    }

    /**
     * The request is built before the call is enqueued, so a malformed URL throws here rather than
     * reaching the listener. When secure is true the request uses sslClient with SecureCallback,
     * otherwise the base client with DefaultCallback; both handle responses the same way.
     */
    fun get(url: String, addParams: String = "", callback: ResultListener? = null, secure: Boolean = false) {
        val reqBuilder = buildRequest(url, addParams)
        if (!secure) {
            client.newCall(reqBuilder.build()).enqueue(DefaultCallback(callback = callback , listener = callback))
        } else {
            sslClient.newCall(reqBuilder.build())
                .enqueue(SecureCallback(callback = callback , listener = callback))
        }
    }

    fun post(url: String, addParams: String = "", postInfo: String = "", callback: ResultListener? = null) {
        val ts = System.currentTimeMillis().toString()

        // The request goes through sslClient only when the whole URL matches this pattern;
        // otherwise it goes through enqueue and the base client.
        val urlReg =
            "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)"
        var isHttps = false

        if (Pattern.matches(urlReg, url)) {
            isHttps = true
        }

        val reqBuilder =  buildRequest(url, addParams)

        // With non-empty postInfo, the body is the Base64 of postInfo with the key spliced in
        // after its first character. For example, ts "12" gives key "MTI", and postInfo "{}"
        // (Base64 "e30=") gives "eMTI30=". Empty postInfo is sent unchanged.
        val dataObj : DataObj = if(postInfo != "" && ts != "" ){
            // Padding is removed, so the key contains no '=' characters.
            val key = Base64.encodeToString(ts.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP).replace("=","")
            val data = Base64.encodeToString(
                postInfo.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)

            // first() would throw on an empty string, but this branch only runs for non-empty
            // postInfo, whose Base64 is never empty.
            DataObj(ts, data.first().toString() + key + data.substring(1))
        } else {
            DataObj(ts, postInfo)
        }
        val body = dataObj.data

        // JSON body; a charset is added to the media type when it has none
        var mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        var charset: Charset = Charsets.UTF_8
        // application/json carries no charset, so the first branch runs: the type becomes
        // "application/json; charset=utf-8" and the bytes stay UTF-8.
        if (mediaType != null) {
            val mediaCharset = mediaType.charset(null)
            if (mediaCharset == null) {
                mediaType = "$mediaType; charset=utf-8".toMediaTypeOrNull()
            } else {
                charset = mediaCharset
            }
        }
        val bytes = body.toByteArray(charset)
        val length = bytes.size
        reqBuilder.method("POST", bytes.toRequestBody(mediaType, 0, length))
        // The ts header carries the timestamp the key was derived from, which ResponseCallback
        // uses on the response side.
        reqBuilder.header("ts", dataObj.time)

        if (isHttps) {
            sslClient.newCall(reqBuilder.build())
                .enqueue(PostCallback(callback = callback, listener = callback))
        } else {
            enqueue(reqBuilder, callback)
        }
    }

    /**
     * The URL is url, then DeviceInfo.buildQuery(), then addParams, joined as-is, so callers
     * supply their own separators, such as the leading "&" used for the update request.
     */
    fun buildRequest(url: String, addParams: String): Request.Builder {
        val reqBuilder = Request.Builder()
        var reqUrl = url + DeviceInfo.buildQuery() + addParams

        if(reqUrl.startsWith("ws:",true)) {
            reqUrl = "http:${reqUrl.substring(3)}"
        } else if(reqUrl.startsWith("wss:",true)) {
            reqUrl = "https:${reqUrl.substring(4)}"
        }

        // toHttpUrl throws IllegalArgumentException for a malformed URL.
        reqBuilder.url(reqUrl.toHttpUrl())

        return reqBuilder
    }

    /**
     * Sends the request on the base client with PlainCallback; post takes this path when the URL
     * does not match its pattern.
     */
    fun enqueue(
        reqBuilder: Request.Builder,
        callback: ResultListener?
    ){
        client.newCall(reqBuilder.build())
            .enqueue(PlainCallback(callback = callback, listener = callback))
    }

    /**
     * Shared by all four callback subclasses. With a null listener the body is still read, but
     * nothing is reported, and the 7070 and 9070 side effects never run.
     */
    open class ResponseCallback(val listener: ResultListener?) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val request = call.request()
            // Failures, timeouts included, report code -1 with the request URL followed by
            // "error:" and the exception message.
            listener?.onError(request.url.toString() + "error:" + e.message, ResultListener.ResultStatus.Error, -1, "Error")
        }

        override fun onResponse(call: Call, response: Response) {
            // string() consumes the body, so it is read exactly once here.
            val byteData = response.body?.string()

            val code = response.code

            if (listener != null) {
                // Any status other than 200 skips decoding and passes the raw body with the HTTP
                // status code.
                if (code == 200) {
                    if (byteData.isNullOrEmpty()) {
                        listener.onSuccess("")
                    } else if (byteData != null) {
                        // Decoding mirrors post: every occurrence of the key built from the ts
                        // header is removed, then the rest is Base64-decoded. For example,
                        // "eMTI30=" with ts "12" gives "{}".
                        val ts = response.headers["ts"] ?: ""
                        val key = Base64.encodeToString(ts.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP).replace("=","")
                        val data = Base64.decode(byteData.replace(key,""), Base64.NO_WRAP).toString(charset = Charsets.UTF_8)
                        val info = DataObj(ts, data)
                        // kood selects the outcome and teade becomes the error message; malformed
                        // JSON makes parseObject throw on the callback thread.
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
                                // The update fetch runs alongside this, and the caller still
                                // receives onError with 7070.
                                listener.onError(info.data, ResultListener.ResultStatus.Error, 7070, generalNetInfo.teade)
                            }
                            9070 -> { // Limit reached: stop the VPN and show the limit alert.
                                // While alertPending is set, later 9070 responses skip the stop
                                // and the alert and only report the error.
                                if (!AlertManager.alertPending) {
                                    AlertManager.alertPending = true
                                    // The proxy service is stopped only when the VPN state allows
                                    // it; the limit alert is launched either way.
                                    if(MainViewModel.VpnState.canStop)
                                        ProxyApp.stopProxyService()
                                    if(AlertManager.alertPending){
                                        AlertActivity.launch(FastBeeApplication.application, LimitData(DefaultAlertListener()))
                                    }
                                }
                                listener.onError(info.data, ResultListener.ResultStatus.Error, 9070, generalNetInfo.teade)
                            }
                            // These codes reach the listener unchanged, while any other nonzero
                            // kood is reported as -100.
                            70102 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 70102, generalNetInfo.teade)
                            70104 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 70104, generalNetInfo.teade)
                            701701 -> listener.onError(info.data, ResultListener.ResultStatus.Error, 701701, generalNetInfo.teade)
                            else -> listener.onError(info.data, ResultListener.ResultStatus.Error, -100, generalNetInfo.teade)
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

    /**
     * Adds only a callback field; all handling is inherited from ResponseCallback.
     */
    class PlainCallback(val callback: ResultListener?, listener: ResultListener?) : ResponseCallback(listener)
}
