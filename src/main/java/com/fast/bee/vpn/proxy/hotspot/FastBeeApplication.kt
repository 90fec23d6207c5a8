/*
 * Sets up the app process at startup: it looks up the current process's name and, only in the main
 * process, initializes analytics, MMKV storage, ad configuration, network requests, logging and a
 * screen on/off receiver. Every process then wires up ProxyApp, moves the config database and
 * custom rules into device storage, starts WorkManager on that storage and may sync rules. Ad
 * config comes from the cached "adWFConfig" value when one exists; otherwise a background loader
 * thread is started. ACL assets are copied again only when the package's last update time differs
 * from the stored one.
 */
package com.fast.bee.vpn.proxy.hotspot

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.os.UserManager
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.work.WorkManager
import com.alibaba.fastjson.JSON
import ad.interstitial.AdConfigLoader
import ad.interstitial.AdConfigResponseHandler
import ad.interstitial.AdManager
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADPositionData
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADWFConfig
import com.fast.bee.vpn.proxy.hotspot.data.LogInfo
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import app.lifecycle.ActivityLifecycleTracker
import app.net.api2.HttpClient
import app.net.api.ConfigResponseHandler
import app.net.api.IpResponseHandler
import app.net.api.storage.MmkvStore
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import com.fast.bee.vpn.proxy.hotspot.widget.ScreenReceiver
import com.github.shadowsocks.utils.DirectBoot
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import app.core.PendingIntentFactory
import app.core.ProxyApp
import proxy.app.core.rules.CustomRulesStore
import app.settings.AppSettings
import proxy.app.core.sync.ConfigChecker
import java.io.File
import java.io.IOException

class FastBeeApplication : Application() {
    /**
     * application is assigned only in the main process, so reading it in any other process throws
     * because the lateinit property stays unset.
     */
    companion object{
        /**
         * 全局上下文
         */
        lateinit var application: Application

        // Obtain the FirebaseAnalytics instance.
        lateinit var analytics: FirebaseAnalytics
    }


    override fun onCreate() {
        super.onCreate()

        // The own pid is matched against the running processes; if none matches, processName stays
        // empty and the main-process block is skipped.
        val id = Process.myPid()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == id) {
                processName = processInfo.processName
                break
            }
        }
        // only initialize the app components in the main process
        if (processName == packageName){
            application = this
            analytics = Firebase.analytics
            MMKV.initialize(this)
            AdManager.appContext = this
            // Each AdPosition gets its own ADPositionData entry before any config is applied.
            AdManager.AdPosition.values().forEach {
                AdManager.dataByPosition.put(it, ADPositionData(it))
            }
            // The empty default means nothing is cached, which sends control to the loader thread
            // instead of parsing JSON.
            val adWFConfig: String = MmkvStore.getValue("adWFConfig", "") as String
            if (adWFConfig.isEmpty()){
                Thread(AdConfigLoader).start()
            }else{
                AdManager.setConfig(JSON.parseObject(adWFConfig, ADWFConfig::class.java))
            }
            // This request runs whether or not a cached config was used.
            HttpClient.get(
                StaticInfo.Urls.adUrl,
                callback = AdConfigResponseHandler()
            )

            MobileAds.initialize(this)
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            // The last stored IP is restored first, so a value is available before the IP request
            // below returns.
            StaticInfo.Data.mIp = MmkvStore.getValue("mIp", "") as String

            // The current time in milliseconds goes in the request body as the st parameter.
            HttpClient.post(
                StaticInfo.Urls.ipUrl,
                "&st=" + System.currentTimeMillis(),
                callback = IpResponseHandler()
            )

            HttpClient.get(
                StaticInfo.Urls.operatingConfig,
                callback = ConfigResponseHandler()
            )
            LogInfo.init(this)
            LogInfo.post(this)
            val screenReceiver = ScreenReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            registerReceiver(screenReceiver, filter)
        }

        // init ProxyApp
        ProxyApp.app = this
        ProxyApp.pendingIntentFactory = PendingIntentFactory(MainActivity::class)

        // Device-protected storage needs API 24, so both moves are skipped on older versions.
        if (Build.VERSION.SDK_INT >= 24) {
            // move stored data into device storage
            ProxyApp.deviceStorageApp.moveDatabaseFrom(this, "config.db")

            val customRules = CustomRulesStore.readFile("custom-rules", this)

            // The text is copied, then the original is deleted, so later starts find nothing
            // readable and skip the copy.
            if (customRules.canRead()) {
                val deviceCustomRules = CustomRulesStore.writeFile("custom-rules")
                deviceCustomRules.writeText(customRules.readText())
                customRules.delete()
            }
        }

        // enable coroutines debug mode
        System.setProperty("kotlinx.coroutines.debug", "on")

        // WorkManager is given the device-storage context rather than this application.
        WorkManager.initialize(ProxyApp.deviceStorageApp, androidx.work.Configuration.Builder().build())

        // The profile is updated only when the device is encrypted and the user is already
        // unlocked.
        if (Build.VERSION.SDK_INT >= 24 &&
                AppSettings.isDeviceEncrypted() &&
                ContextCompat.getSystemService(this, UserManager::class.java)?.isUserUnlocked == true) {
            DirectBoot.updateDeviceProfile()
        }

        if (AppSettings.shouldSyncRules() && !ConfigChecker.isUpToDate()) {
            // runBlocking holds onCreate, on the main thread, until the sync finishes.
            runBlocking { ConfigChecker.sync() }
        }

        // copy the ACL assets again after the app was updated
        if (AppSettings.prefs.getLong("assetUpdateTime", -1) != ProxyApp.packageInfo.lastUpdateTime) {
            // The -1 default never equals a real update time, so the first start always copies.
            val assetManager = assets
            try {
                for (path in assetManager.list("acl")!!) {
                    assetManager.open("acl/" + path).use { input ->
                        File(ProxyApp.deviceStorageApp.noBackupFilesDir, path).outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The time is stored even after an IOException, so a failed copy is not retried until
            // the package's update time changes.
            AppSettings.prefs.putLong("assetUpdateTime", ProxyApp.packageInfo.lastUpdateTime)
        }
        if (Build.VERSION.SDK_INT >= 26) ProxyApp.app.getSystemService<NotificationManager>()!!.run {
            createNotificationChannels(listOf(
                    NotificationChannel("service-vpn", ProxyApp.app.getText(R.string.service_vpn), NotificationManager.IMPORTANCE_LOW),
                    NotificationChannel("service-proxy", ProxyApp.app.getText(R.string.service_proxy), NotificationManager.IMPORTANCE_LOW),
                    NotificationChannel("service-transproxy", ProxyApp.app.getText(R.string.service_transproxy), NotificationManager.IMPORTANCE_LOW)
            ))
            // Any channel with the id service-nat is removed each time the three channels are
            // created.
            deleteNotificationChannel("service-nat")
        }
    }
}
