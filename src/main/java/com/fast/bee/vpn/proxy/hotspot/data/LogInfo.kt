/*
 * Singleton of app and device details that fastjson serializes whole and posts to the log URL.
 * init fills the package, version, device id and build at once, but reads the advertising id and
 * the limit-ad-tracking flag on a background thread. A post made right after init may therefore
 * still carry the earlier gId and lat. post refreshes locale and time before it sends.
 */
package com.fast.bee.vpn.proxy.hotspot.data

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.net.api2.HttpClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale

object LogInfo {
    var app = ""
    var versionName = ""
    var os = "android"
    /**
     * init overwrites this with the bare release string, without the prefix.
     */
    var osVersion = "Android" + Build.VERSION.RELEASE
    var dId = ""
    var gId = ""
    /**
     * init sets 1 when limit-ad-tracking is enabled, otherwise 0.
     */
    var lat = 0
    var model = Build.MODEL
    var locale = Locale.getDefault()

    var build = ""

    @JSONField(name = "Is")
    var Is: ArrayList<Map<String, String>> = arrayListOf(mapOf("I" to "step1"))

    var time: Long = 0L
    var user = ""

    var env = "0"

    // Posts this info as a one-element JSON array to the log endpoint.
    fun post(context: Context) {
        locale = Locale.getDefault()
        time = System.currentTimeMillis()
        HttpClient.enqueue(
            HttpClient.buildRequest(
                StaticInfo.Urls.log, ""
            ).post(
                JSON.parseArray(JSON.toJSONString(arrayListOf(this))).toJSONString().toRequestBody(
                    "application/json".toMediaTypeOrNull()
                )
            ),
            null
        )
    }

    fun init(context: Context) {
        app = context.packageName
        versionName = context.packageManager.getPackageInfo(app, 0).versionName
        os = "android"
        osVersion = Build.VERSION.RELEASE
        dId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        Thread {
            try {
                // If this call or the next one throws, the exception is swallowed and the fields
                // keep their earlier values. The advertising-id info is fetched twice, once per
                // field.
                gId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                lat = if (AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled) 1 else 0
            } catch (e: Exception) {
            }
        }.start()
        build = "Build/" + Build.ID
    }

    fun packInfo() {

    }
}
