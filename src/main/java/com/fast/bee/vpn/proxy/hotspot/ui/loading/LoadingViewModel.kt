/*
 * Decides when the loading screen may close, based on an interstitial ad for the Loading position.
 * AdCallback turns ad events into onStateChanged calls. onStateChanged records the new state,
 * shows a prepared ad, or calls proceedToMain. proceedToMain finishes the host activity and starts
 * MainActivity first when shouldOpenMain is set. context must be assigned before any callback
 * fires, and the lifecycle hooks stop ads from being shown while the screen is paused.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.loading

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.interstitial.AdManager
import ad.interstitial.callback.EmptyAdCallback
import com.fast.bee.vpn.proxy.hotspot.ad.data.AdState
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import java.util.Timer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingViewModel : ViewModel(), LifecycleObserver {
    inner class AdCallback : EmptyAdCallback() {
        override fun onSkipped() {
            val now = System.currentTimeMillis()
            // Whole seconds since startTime. For example, 4.3 s elapsed gives 4, so with
            // maxWaitSeconds 10 the loop below waits up to 6 more seconds.
            val elapsedSeconds = ((now - startTime) / 1000).toInt()
            val remaining = (maxWaitSeconds - elapsedSeconds).coerceAtLeast(0)
            // Check once per second for a loaded ad until the remaining wait time is used up
            viewModelScope.launch {
                // With no time left, showAd polls once, and a null poll result simply shows
                // nothing.
                if (remaining == 0) {
                    showAd()
                } else {
                    for (i in 0 until remaining) {
                        delay(1000)
                        if (AdManager.hasAd(AdManager.AdPosition.Loading)) {
                            onStateChanged(AdState.Prepared)
                            return@launch
                        }
                    }
                    // No ad arrived within the remaining seconds, so this counts as an ad error.
                    onStateChanged(AdState.Error)
                }
            }
        }

        override fun onShown() = onStateChanged(AdState.Showing)

        override fun onLoaded() = onStateChanged(AdState.Prepared)
        override fun onError(message: String) = onStateChanged(AdState.Error)
        override fun onClosed() = onStateChanged(AdState.Closed)
        override fun onClicked() = AdManager.recordClick(AdManager.AdPosition.Loading)
    }

    var adCallback: EmptyAdCallback? = AdCallback()
    var startTime = 0L
    var isPrepared = false
    var isReady = false

    var shouldOpenMain = false

    /**
     * Starting in Loading keeps isReadyToProceed false until a callback moves the state on.
     */
    var state = AdState.Loading

    var timer = Timer()

    /**
     * Set once an ad shows, so the later Closed or Error call passes true to proceedToMain and
     * bypasses the readiness check.
     */
    var timedOut = false

    var isResumed = true

    lateinit var context: BaseActivity

    /**
     * False while an ad is loading or on screen. Otherwise true when MainActivity need not be
     * opened, or when both isPrepared and isReady are set.
     */
    fun isReadyToProceed(): Boolean {
        if (state == AdState.Loading || state == AdState.Showing) {
            return false
        } else if (!shouldOpenMain) {
            return true
        } else if (isPrepared && isReady) {
            return true
        }
        return false
    }

    fun proceedToMain(isTimeOut: Boolean) {
        if (isReadyToProceed() || isTimeOut) {
            // Even a forced timeout does not leave while the ad is still on screen.
            if (state == AdState.Showing) {
                return
            }
            if (shouldOpenMain) context.startActivity(Intent(context, MainActivity::class.java))
            context.finish()
            try {
                timer.cancel()
            } catch (_: Exception) {
            }
        }
    }

    fun onStateChanged(value: AdState) {
        state = value
        // On Showing, stop the timer, preload the next Loading ad, record the show, and raise the
        // shared adShowing flag.
        if (state == AdState.Showing) {
            try {
                timer.cancel()
            } catch (_: Exception) {
            }
            AdManager.loadAd(AdManager.AdPosition.Loading, null)
            AdManager.recordShow(AdManager.AdPosition.Loading)
            AdManager.adShowing = true
            timedOut = true
        }
        when (state) {
            // An error leaves only under the same conditions as the last two readiness branches.
            AdState.Error -> if (!shouldOpenMain || (isPrepared && isReady)) proceedToMain(timedOut)
            AdState.Closed -> {
                AdManager.adShowing = false
                proceedToMain(timedOut)
            }

            AdState.Prepared -> {
                showAd()
            }

            else -> {}
        }
    }

    fun showAd() {
        // While paused the ad is not shown, and nothing here retries it on resume.
        if (isResumed) {
            AdManager.pollAd(AdManager.AdPosition.Loading)?.showAD(context, 100, adCallback)
        }
    }

    companion object {
        @JvmField
        var maxWaitSeconds = 10
    }

    /**
     * Dropping the callback makes later showAD calls receive null instead of this AdCallback.
     */
    override fun onCleared() {
        super.onCleared()
        adCallback = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        isResumed = true
    }
}
