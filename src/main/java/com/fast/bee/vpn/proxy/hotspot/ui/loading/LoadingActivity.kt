/*
 * Startup screen that wires a LoadingViewModel to itself and arms a timer whose delay depends on
 * network availability. It starts the loading work on IO and a delayed coroutine on the main
 * dispatcher, preloads ads, and logs a cold or hot start event. On destroy it cancels the timer
 * and the coroutines, then logs one of two events for that start kind, depending on whether the
 * model's ad state reached Closed.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.loading

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope

import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.ad.data.AdState
import com.fast.bee.vpn.proxy.hotspot.data.Keys
import com.fast.bee.vpn.proxy.hotspot.data.OperatingConfig
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityLoadingBinding
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import ad.interstitial.AdManager
import app.net.api.loading.LoadingTimerTask
import app.net.api.loading.loadingCoroutine
import app.net.api.loading.delayedLoadingCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoadingActivity : BaseActivity() {
    lateinit var databinding: ActivityLoadingBinding
    lateinit var loadingViewModel: LoadingViewModel

    /**
     * Launcher intents carry ACTION_MAIN; any other action is treated as a hot start for event
     * logging.
     */
    fun isMainLaunch(): Boolean {
        return intent.action == Intent.ACTION_MAIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_loading, null, false)
        setContentView(databinding.root)
        // Created directly, not through a provider, and registered as a lifecycle observer of this
        // screen.
        loadingViewModel = LoadingViewModel()
        lifecycle.addObserver(loadingViewModel)

        val isNotFirstStart = intent.getStringExtra("IsNotFirstStart")

        // Set before the timer is scheduled, because the delay below reads it.
        LoadingViewModel.maxWaitSeconds = OperatingConfig.startWait

        loadingViewModel.context = this
        // A missing IsNotFirstStart extra means the main screen should be opened afterwards.
        loadingViewModel.shouldOpenMain = isNotFirstStart == null
        loadingViewModel.startTime = System.currentTimeMillis()

        // Fallback deadline: with an available network the timer waits maxWaitSeconds, e.g. 8
        // becomes 8000 ms; without one it fires after 2 seconds.
        loadingViewModel.timer.schedule(
            LoadingTimerTask(loadingViewModel),
            if ((getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable == true) LoadingViewModel.maxWaitSeconds * 1000L
            else 2000L
        )

        // Runs loadingCoroutine on the IO dispatcher, off the main thread; the flag again marks a
        // first start.
        loadingViewModel.viewModelScope.launch(Dispatchers.IO) {
            loadingViewModel.loadingCoroutine(this@LoadingActivity, isNotFirstStart == null)
        }

        loadingViewModel.viewModelScope.launch { loadingViewModel.delayedLoadingCoroutine() }

        AdManager.preloadAll()

        if (isMainLaunch()) {
            // Empty event keys are skipped, so an unset key logs nothing.
            Keys.Coldstart.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
        } else {
            Keys.Hotstart.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This screen's model goes with it: its timer and requests must not open the main screen
        // from a destroyed screen (after a rotation the new screen has its own).
        loadingViewModel.timer.cancel()
        loadingViewModel.viewModelScope.cancel()
        // The outcome event pairs with the start event logged in onCreate and is chosen by whether
        // the ad state is Closed when the screen is destroyed.
        if (isMainLaunch()) {
            if (loadingViewModel.state == AdState.Closed) {
                Keys.Coldstarts.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
            } else {
                Keys.Coldstartf.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
            }
        } else {
            if (loadingViewModel.state == AdState.Closed) {
                Keys.Hotstarts.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
            } else {
                Keys.Hotstartf.let { if (it.isNotEmpty()) FastBeeApplication.analytics.logEvent(it, null) }
            }
        }
    }

    // Back navigation is disabled on the loading screen
    override fun onBackPressed() {
    }
}
