/*
 * Drives the main VPN screen. It binds to the Shadowsocks service and runs each connect attempt:
 * it fetches server configs, pings them, waits for an interstitial ad and then starts the proxy. A
 * disconnect first tries to show an ad, then stops the proxy. A connect attempt depends on two
 * separate results, adminConfigState for the server config and connectAdState for the ad. Each
 * setter checks the other, so whichever result arrives second calls showConnectAD or realConnect,
 * and a Timer started in startConnect ends the attempt after OperatingConfig.connectWait seconds
 * if neither does. Screen-facing state changes pass through the vpnState setter, and lifecycle
 * events keep visible and isFront current so ads appear only on screen.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceDataStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.ad.data.AdState
import com.fast.bee.vpn.proxy.hotspot.ad.data.IAD
import ad.interstitial.AdManager
import ad.interstitial.callback.EmptyAdCallback
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.data.Keys
import com.fast.bee.vpn.proxy.hotspot.data.LogInfo
import com.fast.bee.vpn.proxy.hotspot.data.OperatingConfig
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo
import app.placeholder.EmptyPlaceholder
import app.net.api2.DeviceInfo
import app.net.api2.HttpClient
import app.net.api2.ResultListener
import app.net.api2.ResultListener.ResultStatus
import alert.manager.AlertListenerWrapper
import alert.manager.AlertManager
import app.delegate.Displayable
import app.callback.PairCallback
import com.fast.bee.vpn.proxy.hotspot.service.BeatService
import app.lifecycle.ActivityLifecycleTracker
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData
import com.fast.bee.vpn.proxy.hotspot.ui.data.TextObj
import com.fast.bee.vpn.proxy.hotspot.ui.data.VpnConfigData
import com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity
import app.net.api.storage.Analytics
import app.net.api.storage.AwaitPoolTask
import app.net.api.storage.LogForwarder
import app.net.api.storage.MmkvStore
import app.net.api.storage.PingLog
import app.net.api.storage.PingTask
import app.core.ProxyApp
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import app.keyvalue.Profile
import com.github.shadowsocks.database.ProfileManager
import app.settings.AppSettings
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

class MainViewModel : ViewModel(), ShadowsocksConnection.Callback, OnPreferenceDataStoreChangeListener,
    LifecycleObserver {
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. changeVpnState
     * and showConnectAD post through it, so work started from timer, network or pool threads runs
     * on that thread.
     */
    val handler = Handler()
    /**
     * Bound in init, unbound and rebound by reConnect after the binder dies, and unbound in
     * onCleared.
     */
    var connection: ShadowsocksConnection = ShadowsocksConnection(handler, true)
    /**
     * Setting the same state does nothing, so listeners only see real transitions, and they get
     * (old, new) before the field changes. Code on other threads goes through changeVpnState
     * instead of assigning here.
     */
    var vpnState = BaseService.State.Idle
        set(value) {
            if (field == value) {
                return
            }
            for (listener in listeners) {
                listener.onPairResult(field, value)
            }
            field = value
            // Mirrors the state into the companion VpnState so it can be read without this
            // instance.
            VpnState = value
            when (value) {
                BaseService.State.Connecting -> {
                    // isTryToConnect is what onStart checks to finish an attempt whose timer fired
                    // while the app was in the background.
                    isTryToConnect = true
                    isClickAble.set(false)
                    connectState.set("Connecting")
                    connectStateBtnString.set("Connecting...")
                }
                BaseService.State.Connected -> {
                    isTryToConnect = false
                    isClickAble.set(true)
                    connectState.set("Connected")
                    connectStateBtnString.set("Disconnect")
                    // Preloads an ad at the Connecting position so startDisconnect has one to poll
                    // later.
                    preGetConnectAd()
                    // Start point for the session-length bucket computed in realDisconnect.
                    connectTime = System.currentTimeMillis()
                    // An empty event key turns the event off; every analytics call in this class
                    // uses the same guard.
                    Keys.Connect_success.run {
                        if(isNotEmpty())
                            FastBeeApplication.analytics.logEvent(this, null)
                    }
                    // BeatService runs while connected and is stopped in realDisconnect.
                    context?.startService(Intent(context, BeatService::class.java))
                    // After a 2 s pause the thread queries the chosen server's version endpoint.
                    // It stores content, code and message in ssBackInfo, which realDisconnect
                    // sends in the connect log; success is stored as code 200 with an empty
                    // message.
                    Thread {
                        Thread.sleep(2000)
                        val listener = object : ResultListener {
                            override fun onSuccess(info: String) {
                                ssBackInfo.put("content", info)
                                ssBackInfo.put("code", 200)
                                ssBackInfo.put("message", "")
                            }

                            override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
                                ssBackInfo.put("content", info)
                                ssBackInfo.put("code", code)
                                ssBackInfo.put("message", message)
                            }
                        }
                        // ssIp is filled in by onSpeedTested; while it is empty no request is made
                        // and ssBackInfo keeps its earlier contents.
                        if (StaticInfo.Urls.ssIp.isNotEmpty()) {
                            HttpClient.get(
                                "https://${StaticInfo.Urls.ssIp}/version",
                                callback = LogForwarder(listener),
                                secure = true
                            )
                        }
                    }.start()
                }
                BaseService.State.Stopping -> {
                    isTryToConnect = false
                    isClickAble.set(false)
                    connectState.set("Disconnect")
                    connectStateBtnString.set("Disconnect...")
                }
                BaseService.State.Failed -> {
                    isTryToConnect = false
                    isClickAble.set(true)
                    connectState.set("Failed")
                    connectStateBtnString.set("Connect")
                    // After a failure all ad slots are preloaded for the next attempt.
                    AdManager.preloadAll()
                }
                BaseService.State.Idle, BaseService.State.Stopped -> {
                    isTryToConnect = false
                    isClickAble.set(true)
                    // Idle and Stopped both show a blank status label and the Connect button.
                    connectState.set("")
                    connectStateBtnString.set("Connect")
                }
            }
        }
    /**
     * Host activity. It must be set before init, several paths dereference it with !!, and
     * onCleared clears it.
     */
    var context : BaseActivity? = null
    var connectState = ObservableField("")
    var connectStateBtnString = ObservableField("Connect")
    var country = ObservableField("AUTO")
    /**
     * Button enabled flag; it is false only while Connecting or Stopping.
     */
    var isClickAble = ObservableField(true)
    /**
     * True between ON_RESUME and ON_PAUSE and decides whether ads are shown now or parked. isFront
     * follows ON_START and ON_STOP instead and decides how the timeout is handled.
     */
    var visible = false
    val model = EmptyPlaceholder()
    /**
     * Getting means the config request or speed test is still running, so nothing happens. Any
     * other result settles the attempt together with the ad state. A Prepared ad is shown. A
     * Loading ad is waited for, and the connectAdState setter finishes the job later. Any other ad
     * state, such as Error or Closed, goes straight to realConnect, which fails unless the result
     * is OK.
     */
    var adminConfigState : ResultStatus = ResultStatus.Getting
        set(value) {
            field = value
            if(value == ResultStatus.Getting){
                return
            }
            if(connectAdState == AdState.Prepared){
                showConnectAD()
            } else if(connectAdState != AdState.Loading) {
                realConnect()
            }
        }
    /**
     * Connect ad polled while the screen was not visible; onResume shows it later.
     */
    var iad: IAD? = null
    var isFront = true
    /**
     * Raw config response, kept only for the connect log.
     */
    var adminBackInfo = ""
    /**
     * Request string rebuilt for the connect log; the request itself is sent by the line above it
     * in getAdmin.
     */
    var adminRequest = ""
    var ssBackInfo = JSONObject()
    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
    }

    /**
     * Picking a server with a different code resets vpnState to Idle directly on the caller's
     * thread. The label always takes the new name.
     */
    var serviceData : ServiceData = ServiceData()
        set(value) {
            if(field.code != value.code){
                vpnState = BaseService.State.Idle
            }
            field = value
            country.set(value.name)
        }

    /**
     * Queues Idle, then shows the upgrade alert, or the announcement when showUpgrade returns
     * false. It binds to the service only if context is set, listens for preference changes, and
     * fetches the server lists that ServicesCallBack stores.
     */
    fun init() {
        changeVpnState(BaseService.State.Idle)
        if (!AlertManager.showUpgrade(AlertCallBack())) {
            AlertManager.showAnnouncement()
        }
        context?.let {
            connection.connect(it, this@MainViewModel)
        }
        AppSettings.prefs.registerChangeListener(this)
        getService()
    }
    fun getAdmin(){
        // Reset to Getting so the adminConfigState setter waits for this request's outcome.
        adminConfigState = ResultStatus.Getting
        // Example: a non-default server with code de gives "&uhendus=ss-2&sihtmark=de", while the
        // default server sends only "&uhendus=ss-2".
        val args = "&uhendus=ss-2" +
                if(serviceData.isDefault) "" else "&sihtmark=${serviceData.code}"
        HttpClient.get(StaticInfo.Urls.vpnMutiUrl, args, vpnCallBack)
        adminRequest = StaticInfo.Urls.vpnMutiUrl+DeviceInfo.buildQuery()+
                "&uhendus=ss-2"+
                if(serviceData.isDefault) "" else "&sihtmark=${serviceData.code}"
    }
    fun getService(){
        // ServicesCallBack stores the result; failures are ignored.
        HttpClient.get(StaticInfo.Urls.servers, callback = ServicesCallBack())
    }

    /**
     * One shared AdminCallBack handles every config request.
     */
    val vpnCallBack: ResultListener = AdminCallBack()
    /**
     * Turns the config response into a selected server. It parses the andmed array into
     * VpnConfigData, pings every entry on a thread pool, then saves the first usable one as the
     * selected profile.
     */
    inner class AdminCallBack : ResultListener{
        override fun onSuccess(info: String) {
            // The raw body is kept for the log even when parsing finds nothing.
            adminBackInfo = info
            val jsonBack = JSON.parseObject(info)
            val vpnConfigs = ArrayList<VpnConfigData>()
            val configArray = jsonBack.getJSONArray("andmed")
            // A null or empty andmed array leaves vpnConfigs empty, which is handled just below as
            // an admin failure.
            if (!(configArray == null || configArray.isEmpty())) {
                vpnConfigs.addAll(
                    JSON.parseArray(
                        jsonBack.getString("andmed"),
                        VpnConfigData::class.java
                    )
                )
            }
            if (vpnConfigs.isEmpty()) {
                Keys.Connect_fail_admin.run {
                    if(isNotEmpty())
                        FastBeeApplication.analytics.logEvent(this, null)
                }
                // If the ad is not still loading, the Error result also makes the setter call
                // realConnect, which reports Failed again and cancels the timer.
                adminConfigState = ResultStatus.Error
                changeVpnState(BaseService.State.Failed)
                return
            }
            // 测速结束后选用第一个可用的服务器
            val onSpeedTested: () -> Unit = {
                val bestConfig = vpnConfigs.filter { it.timeOut!! > 0 }.firstOrNull()
                if (bestConfig?.timeOut != null && bestConfig.timeOut!! > 0) {
                    //使用这个信息连接
                    val serverProfile = Profile().apply {
                        // The chosen IP is also published to StaticInfo.Urls.ssIp for the version
                        // check after connecting and for disconnect analytics.
                        StaticInfo.Urls.ssIp = bestConfig.ip
                        host = bestConfig.ip
                        remotePort = bestConfig.port!!
                        password = bestConfig.parool
                        method = bestConfig.kruptimine
                        name = bestConfig.linn_nimi
                    }
                    // The new profile is saved and read back by id. If it cannot be read back, an
                    // empty Profile is created and its id is used, so some id is always stored.
                    val selectProfileId: Long = run {
                        ProfileManager.createProfile(serverProfile)
                        var profile = ProfileManager.getProfile(
                            serverProfile.id
                        )
                        if (profile == null) {
                            profile = Profile().also {
                                ProfileManager.createProfile(it)
                            }
                        }
                        profile.id
                    }
                    // The id is stored under profileId before OK is set, because setting OK can
                    // immediately lead to realConnect starting the proxy.
                    AppSettings.prefs.putLong("profileId", selectProfileId)
                    adminConfigState = ResultStatus.OK
                } else {
                    Keys.Connect_fail_speedtest.run {
                        if(isNotEmpty())
                            FastBeeApplication.analytics.logEvent(this, null)
                    }
                }
            }
            // Cleared so the connect log holds only this round's ping results.
            PingLog.text = ""
            if (vpnConfigs.isEmpty()) {
                onSpeedTested()
            } else {
                // Pings up to 20 configs at once. shutdown lets queued PingTasks finish but
                // accepts no new ones, and AwaitPoolTask receives the pool, the configs and
                // onSpeedTested on its own thread.
                val service = Executors.newFixedThreadPool(20)
                for (data in vpnConfigs) {
                    service.execute(PingTask(data))
                }
                service.shutdown()
                Thread(AwaitPoolTask(service, vpnConfigs, onSpeedTested)).start()
            }
        }

        // Sets Error but not Failed here. Failed comes from realConnect, called by the setter when
        // the ad is not loading, or from the timer.
        override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
            Keys.Connect_fail_admin.run {
                if(isNotEmpty())
                    FastBeeApplication.analytics.logEvent(this, null)
            }
            adminConfigState = ResultStatus.Error
        }

    }


    var isTryToConnect = false
    /**
     * Loading does nothing. Prepared shows the ad only once the config result is in; otherwise the
     * adminConfigState setter shows it later. Closed always leads to realConnect. Error and
     * Showing do nothing by themselves. Trace: config OK first, then ad Error, leaves both setters
     * idle until the timer fires and calls realConnect.
     */
    var connectAdState = AdState.Loading
        set(value) {
            field = value
            if(value == AdState.Loading){
                return
            }
            if(value == AdState.Prepared){
                if(adminConfigState != ResultStatus.Getting){
                    showConnectAD()
                }
            }
            if(connectAdState == AdState.Closed){
                realConnect()
            }
        }
    /**
     * Maps connect-ad events onto connectAdState, which drives the connect flow through its
     * setter.
     */
    inner class ConnectAdCallBack : EmptyAdCallback(){
        override fun onClicked() {
            AdManager.recordClick(AdManager.AdPosition.Connecting)
        }

        override fun onClosed() {
            AdManager.adShowing = false
            // Closed makes the connectAdState setter call realConnect.
            connectAdState = AdState.Closed
        }

        override fun onError(message: String) {
            connectAdState = AdState.Error
        }

        override fun onLoaded() {
            connectAdIsPrepared()
        }

        override fun onShown() {
            connectAdState = AdState.Showing
            AdManager.adShowing = true
            AdManager.recordShow(AdManager.AdPosition.Connecting)
        }

        /**
         * Polls once a second for connectWait − 1 seconds, which is 9 checks when connectWait is
         * 10, so polling ends before the connect timer fires. After an ad is found, cancel() ends
         * the coroutine at the next delay, and the timer also cancels this job.
         */
        override fun onSkipped() {
            //等待广告加载
            checkConnectAdJob = viewModelScope.launch {
                val totalWaitingTime = OperatingConfig.connectWait
                for (i in 0 until totalWaitingTime -1){
                    delay(1000)
                    if(AdManager.hasAd(AdManager.AdPosition.Connecting)){
                        connectAdIsPrepared()
                        cancel()
                    }
                }
            }
        }

    }
    /**
     * Used both to load and to show the connect ad.
     */
    var connectAdCallBack : EmptyAdCallback = ConnectAdCallBack()
    /**
     * Disconnect ad callback: it only logs events and preloads the next ad on close, never
     * touching connectAdState. Clicks and shows are recorded under the Connecting position, the
     * same slot startDisconnect polls.
     */
    var disconnectAdCallBack : EmptyAdCallback = object : EmptyAdCallback(){
        override fun onClicked() {
            AdManager.recordClick(AdManager.AdPosition.Connecting)
        }

        override fun onClosed() {
            preGetConnectAd()
            AdManager.adShowing = false
        }

        override fun onError(message: String) {
            Keys.Disconnectf.run {
                if(isNotEmpty())
                    FastBeeApplication.analytics.logEvent(this, null)
            }
        }

        override fun onShown() {
            AdManager.adShowing = true
            Keys.Disconnects.run {
                if(isNotEmpty())
                    FastBeeApplication.analytics.logEvent(this, null)
            }
            AdManager.recordShow(AdManager.AdPosition.Connecting)
        }
    }
    var connectTime = 0L
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AdManager.preloadAll()
        context?.let { LogInfo.post(it) }
        visible = true
        iad?.let {
            if(vpnState == BaseService.State.Connecting){
                if(!it.showAD(context!!, 100, connectAdCallBack )){
                    realConnect()
                }
                // iad is cleared only when the attempt is still Connecting; otherwise it stays
                // parked.
                iad = null
            }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        visible = false
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Throws(RemoteException::class)
    fun onStart() {
        // Bandwidth reporting interval for the service connection while started; onStop sets it
        // back to 0, so rxTotal keeps its last value while stopped.
        connection.bandwidthTimeout = 500
        isFront = true
        // Finishes an attempt whose timer fired while the app was stopped, which sets isTimeOut.
        // With a config result it connects, unless a Prepared ad will do so; with none it fails.
        if(isTryToConnect && isTimeOut){
            if(adminConfigState != ResultStatus.Getting){
                if(connectAdState != AdState.Prepared){
                    realConnect()
                }
            }else{
                changeVpnState(BaseService.State.Failed)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Throws(RemoteException::class)
    fun onStop() {
        isFront = false
        connection.bandwidthTimeout = 0
    }
     fun connectAdIsPrepared() {
        connectAdState = AdState.Prepared
    }
    /**
     * 连接
     */
    fun startConnect(){
        Keys.Connect.run {
            if(isNotEmpty())
                FastBeeApplication.analytics.logEvent(this, null)
        }
        startTimer()
        changeVpnState(BaseService.State.Connecting)
        getAdmin()
        getConnectAd()
    }
    fun realConnect(){
        // Requires startTimer to have run. Starts the proxy only with an OK config. Logs Connects
        // only when the ad was shown and closed, and Connectf otherwise.
        cancelTimer(timer!!)
        if(adminConfigState == ResultStatus.OK){
            ProxyApp.startProxyService()
        }else{
            changeVpnState(BaseService.State.Failed)
        }
        if(connectAdState == AdState.Closed){
            Keys.Connects.run {
                if(isNotEmpty())
                    FastBeeApplication.analytics.logEvent(this, null)
            }
        } else {
            Keys.Connectf.run {
                if(isNotEmpty())
                    FastBeeApplication.analytics.logEvent(this, null)
            }
        }
    }
    /**
     * Sets Stopping directly, then on viewModelScope waits 1 s and polls for a preloaded ad at
     * most five times, a second apart: checksLeft goes 4, 3, 2, 1, 0 and the sixth check sees −1.
     * An ad is shown only if the screen is visible. Either way realDisconnect runs after the loop,
     * about 6 s later when no ad turns up.
     */
    fun startDisconnect(isByUser: Boolean = true){
        vpnState = BaseService.State.Stopping
        Keys.Disconnect.run {
            if(isNotEmpty())
                FastBeeApplication.analytics.logEvent(this, null)
        }
        viewModelScope.launch {
            delay(1000)
            // 最多再等几秒看是否有断开广告
            var checksLeft = 4
            while (true){
                if(checksLeft < 0){
                    //沒有廣告
                    Keys.Disconnectf.run {
                        if(isNotEmpty())
                            FastBeeApplication.analytics.logEvent(this, null)
                    }
                    break
                }
                checksLeft--
                val iad = AdManager.pollAd(AdManager.AdPosition.Connecting)
                if (iad != null) {
                    if(visible){
                        // Shown with request code 101, where the connect ad uses 100.
                        iad.showAD(context!!, 101, disconnectAdCallBack )
                    }else{
                        Keys.Disconnectf.run {
                            if(isNotEmpty())
                                FastBeeApplication.analytics.logEvent(this, null)
                        }
                    }
                    break
                }
                delay(1000)
            }

            // Runs once an ad has been asked to show, without waiting for it to close.
            realDisconnect(isByUser)
        }
    }
    fun realDisconnect(isByUser: Boolean = true){
        // Buckets the session length. For example, 4 minutes (240000 ms) is above 60000 and at
        // most 300000, so it is duration_300; anything over 30 minutes is duration_long.
        val subTime = System.currentTimeMillis() - connectTime
        val codeTime = when{
            subTime <= 1*60*1000 -> Keys.duration_60
            subTime <= 5*60*1000 -> Keys.duration_300
            subTime <= 30*60*1000 -> Keys.duration_1800
            else -> Keys.duration_long
        }
        // Only user-initiated disconnects send the server event.
        if(isByUser) {
            Analytics.logServerEvent(codeTime, ip = StaticInfo.Urls.ssIp)
        }
        // Sends at most one connect log per 2 minutes, and only when OperatingConfig.isLogConnect
        // is set. logTime is updated before the thread starts, so a second disconnect inside that
        // window is skipped.
        if (OperatingConfig.isLogConnect && System.currentTimeMillis() - logTime >= 2 * 60 * 1000) {
            logTime = System.currentTimeMillis()
            val logThread = Thread {
                Thread.sleep(2000)
                val msg = JSONObject()
                msg.put("time", codeTime)
                msg.put("realConnect", subTime)
                msg.put("language", Locale.getDefault().language)
                msg.put("country", Locale.getDefault().country)
                msg.put("rxTotal", rxTotal)

                // This isFront comes from the process-wide count of started activities, not from
                // this class's isFront field.
                msg.put("isFront", ActivityLifecycleTracker.startedCount != 0)
                val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // No network, or one not connecting, gives unknown. Mobile subtypes map to 2g, 3g
                // or 4g, for example HSPAP to 3g and LTE to 4g, and any other subtype gives
                // unknown.
                val netType = if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                    "unknown"
                } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    "wifi"
                } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2g"
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA -> "3g"
                        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> "3g"
                        TelephonyManager.NETWORK_TYPE_LTE -> "4g"
                        else -> "unknown"
                    }
                } else {
                    "unknown"
                }
                msg.put("netType", netType)
                msg.put("chooiceCountry", serviceData.name)
                msg.put("chooiceCountryC", serviceData.code)
                msg.put("adminBack", adminBackInfo)
                msg.put("adminRequest", adminRequest)
                msg.put("disconnectByUser", isByUser)
                msg.put("ssBack", ssBackInfo)
                msg.put("allPingIpInfo", PingLog.text)
                // The outcome of the post is only reported as an errlog event with result success
                // or fail.
                HttpClient.post(StaticInfo.Urls.connectLog, postInfo = msg.toString(), callback = object : ResultListener {
                    override fun onSuccess(info: String) {
                        val bundle = Bundle().apply {
                            putString("result", "success")
                        }
                        Keys.errlog.run {
                            if(isNotEmpty())
                                FastBeeApplication.analytics.logEvent(this, bundle)
                        }
                    }
                    override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
                        val bundle = Bundle().apply {
                            putString("result", "fail")
                        }
                        Keys.errlog.run {
                            if(isNotEmpty())
                                FastBeeApplication.analytics.logEvent(this, bundle)
                        }
                    }
                })
            }
            logThread.start()
        }
        // BeatService is stopped on every disconnect.
        context?.stopService(Intent(context, BeatService::class.java))
        // Stops the proxy when the state allows it or when startDisconnect has already set
        // Stopping.
        if (vpnState.canStop || vpnState == BaseService.State.Stopping) {
            ProxyApp.stopProxyService()
        }
    }
    fun getConnectAd(){
        // Loading is set before loadAd, so an onLoaded that fires during the load is not
        // overwritten.
        connectAdState = AdState.Loading
        AdManager.loadAd(AdManager.AdPosition.Connecting, connectAdCallBack)
    }
    /**
     * Loads with no callback, only to have an ad ready for startDisconnect's pollAd.
     */
    fun preGetConnectAd(){
        viewModelScope.launch(Dispatchers.Main) {
            AdManager.loadAd(AdManager.AdPosition.Connecting, null)
        }
    }
    /**
     * 判断是否有广告
     * 有就显示广告 没有就直接连接vpn
     */
    fun showConnectAD(){
        // If the attempt is no longer Connecting, the ad is not used, and setting Error makes the
        // connectAdState setter do nothing.
        if(vpnState != BaseService.State.Connecting){
            connectAdState = AdState.Error
            return
        }
        // pollAd takes the ad out of the manager; if visible and none is there, or showAD returns
        // false, the attempt falls back to realConnect.
        val ad = AdManager.pollAd(AdManager.AdPosition.Connecting)
        //广告回来了就要直接显示
        if(visible){
            if(ad == null){
                realConnect()
                return
            }
            handler.post {
                if(!ad.showAD(context!!, 100, connectAdCallBack )){
                    realConnect()
                }
            }
        } else {
            //回位后展示
            iad = ad
        }
        // Cancelling here stops the timeout from failing an attempt whose ad is showing or parked
        // until onResume; the visible-with-no-ad path already cancelled it through realConnect.
        cancelTimer(timer!!)
    }
    /**
     * Reset to false whenever a new timer is assigned.
     */
    var isTimeOut = false
    var timer: Timer? = null
        set(value) {
            field = value
            isTimeOut = false
        }
    var logTime = 0L
    var checkConnectAdJob: Job? = null
    /**
     * Exceptions from cancel are swallowed.
     */
    fun cancelTimer(timer: Timer) {
        try {
            timer.cancel()
        } catch (e: Exception) {
        }
    }
    fun startTimer(){
        // An earlier attempt's timer still running (it failed before its timeout) must not fire
        // into this one.
        timer?.let { cancelTimer(it) }
        // After connectWait seconds (10000 ms when connectWait is 10) it stops the ad poll. In the
        // foreground it connects if the config is OK and fails otherwise; in the background it
        // only sets isTimeOut for onStart. It runs on the Timer thread, so state changes go
        // through changeVpnState.
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                checkConnectAdJob?.cancel()
                //进入后台的超时不弹出链接失败
                if(isFront){
                    when(adminConfigState){
                        ResultStatus.OK -> realConnect()
                        else -> changeVpnState(BaseService.State.Failed)
                    }

                }else{
                    this@MainViewModel.isTimeOut = true
                }
            }
        }, OperatingConfig.connectWait * 1000L)
    }
    /**
     * Latest received-bytes total from trafficUpdated, sent in the connect log.
     */
    var rxTotal = 0L
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        rxTotal = stats.rxTotal
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        // While an attempt is Connecting, the state reported by the service is ignored so the
        // button stays in Connecting. Otherwise service.state is used as the ordinal of
        // BaseService.State. DeadObjectException means the service died during the call, which
        // maps to Idle.
        val state = try {
            if (vpnState == BaseService.State.Connecting) BaseService.State.Connecting else BaseService.State.values()[service.state]
        } catch (_: DeadObjectException) {
            changeVpnState(BaseService.State.Idle)
            return
        }
        changeVpnState(state)
    }

    override fun onBinderDied() {
        reConnect()
    }

    /**
     * Unbinds and binds again, only when context is set.
     */
    fun reConnect() {
        context?.let {
            connection.disconnect(it)
            connection.connect(context!!, this)
        }
    }

    override fun onServiceDisconnected() {
        changeVpnState(BaseService.State.Idle)
    }

    override fun onCleared() {
        super.onCleared()
        // listeners lives in the companion, so this also drops listeners added through any other
        // instance.
        listeners.clear()
        AppSettings.prefs.unregisterChangeListener(this)
        connection.disconnect(context!!)
        context = null
    }
    /**
     * Can be called from any thread. The assignment happens later on the handler's thread, so
     * vpnState read right after this still holds the old value.
     */
    fun changeVpnState(state: BaseService.State) {
        handler.post {
            vpnState = state
        }
    }
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        changeVpnState(state)
    }
    /**
     * Stops a running service first. VpnService.prepare returns an intent when VPN permission
     * still has to be granted; it is launched with requestCode, and the result is true, or false
     * only when context is null. If permission is already granted, connecting starts at once.
     */
    fun requestVpnPermission(requestCode:Int): Boolean {
        if (vpnState.canStop) {
            ProxyApp.stopProxyService()
        }
        val intent = VpnService.prepare(context)
        if (intent != null) {
            context?.startActivityForResult(intent, requestCode) ?: return false
            return true
        }
        startConnect()
        return true
    }

    /**
     * Saves the vaba and pro parts of andmed as JSON strings in MmkvStore. A missing part keeps
     * the value stored earlier, and errors leave storage as it was.
     */
    class ServicesCallBack : ResultListener {
        override fun onSuccess(info: String) {
            val jsonObject = JSON.parseObject(info).getJSONObject("andmed")
            /**
             * 免费的服务
             */
            jsonObject.get("vaba")?.let {
                MmkvStore.putValue("KeyFreeServices", JSON.toJSONString(it))
            }
            /**
             * 专业版的服务
             */
            jsonObject.get("pro")?.let {
                MmkvStore.putValue("KeyVIPServices", JSON.toJSONString(it))
            }
        }
        override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
        }
    }
    /**
     * Connected leads to startDisconnect. Otherwise it connects only when the active network
     * reports available, treating no active network as none.
     */
    fun tryToConnect(requestCode: Int) {
        if (vpnState == BaseService.State.Connected) {
            startDisconnect()
        } else {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val active = cm.activeNetworkInfo?.isAvailable == true
            if (!active) {
                Toast.makeText(FastBeeApplication.application, "No Network", Toast.LENGTH_LONG).show()
            } else {
                requestVpnPermission(requestCode)
            }
        }
    }
    /**
     * Opens ShowTextActivity with the terms title and text; does nothing without context.
     */
    fun toTermsOfUse(){
        context?.let {
            val title = it.resources.getString(R.string.terms_of_use)
            val content = it.resources.getString(R.string.terms_of_use_content)
            it.startActivity(ShowTextActivity.createIntent(it, TextObj(title, content)))
        }
    }
    /**
     * Same as toTermsOfUse, with the privacy policy strings.
     */
    fun toPrivacy(){
        context?.let {
            val title = it.resources.getString(R.string.privacy_policy)
            val content = it.resources.getString(R.string.privacy_policy_content)
            it.startActivity(ShowTextActivity.createIntent(it, TextObj(title, content)))
        }

    }
    /**
     * 跳转到应用市场去评分
     */
    fun rateUs() {
        // Tries the store app through a market URI; if no activity handles it, it opens the
        // store's web page instead.
        context?.let {
            val uri = Uri.parse("market://details?id=${it.packageName}")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                it.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                it.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=${it.packageName}")
                    )
                )
            }
        }
    }
    /**
     * Passed to showUpgrade in init. close launches the pending announcement in AlertActivity
     * unless an alert is already showing, setting alertShowing first so it is launched once.
     */
    class AlertCallBack : Displayable {
        override fun close() {
            AlertManager.pendingAnnouncement?.also {
                if (!AlertManager.alertShowing){
                    AlertManager.alertShowing = true
                    it.iAlertListener =
                        AlertListenerWrapper(
                            null, null
                        )
                    AlertActivity.launch(FastBeeApplication.application, AlertManager.pendingAnnouncement!!)
                }
            }
        }

        override fun show() {

        }
    }


    override fun trafficPersisted(profileId: Long) {}
    companion object {
        /**
         * Process-wide copy of the latest vpnState.
         */
        var VpnState = BaseService.State.Idle
        /**
         * Shared by all instances; each gets (old, new) on every real state change.
         */
        val listeners = ArrayList<PairCallback>()
    }

}
