/*
 * Counts started activities app-wide and reacts when the app returns to the foreground. Each start
 * raises the shared count and cancels any pending job. Each stop lowers it and, for an AdActivity,
 * schedules that activity to be finished two seconds later. On the next move from zero to one with
 * the screen on, the companion posts LogInfo and may open LoadingActivity as a new task.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import ad.interstitial.AdManager
import com.github.shadowsocks.bg.BaseService.State as ConnectionState
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.data.LogInfo
import com.fast.bee.vpn.proxy.hotspot.ui.loading.LoadingActivity
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel
import com.fast.bee.vpn.proxy.hotspot.widget.ScreenReceiver
import com.google.android.gms.ads.AdActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Only the most recent AdActivity finish job is held, so any activity start within the two
     * seconds cancels it.
     */
    private var lifecycleJob: Job? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Records whether the first activity of a foreground session is the loading screen, so a
        // second one is not opened.
        if (ActivityCounter.startedCount == 0) {
            ActivityCounter.loadingAtStart = activity is LoadingActivity
        }
        ActivityCounter.updateStartedCount(ActivityCounter.startedCount + 1)
        lifecycleJob?.cancel()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityCounter.updateStartedCount(ActivityCounter.startedCount - 1)

        if (activity is AdActivity) {
            lifecycleJob = GlobalScope.launch(Dispatchers.Main) {
                delay(2000)
                // The ad activity may already be closing by the time the delay ends; finishing it
                // again is skipped.
                if (activity.isFinishing || activity.isDestroyed) return@launch
                activity.finish()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Shared state, updated only from the lifecycle callbacks above.
     */
    companion object ActivityCounter {
        var startedCount = 0
            private set

        private var loadingAtStart = false

        /**
         * Holds 0 until the app has gone to the background once and again after each handled
         * return, so a cold start never opens the loading screen.
         */
        private var backgroundTimestamp = 0L

        /**
         * Repeated values are ignored. For example, a stop takes the count from 1 to 0 and stamps
         * the time, and the following start takes it from 0 to 1, which is the only case that goes
         * past the checks.
         */
        private fun updateStartedCount(value: Int) {
            val previousCount = startedCount
            if (previousCount != value) {
                startedCount = value

                if (startedCount == 0) {
                    backgroundTimestamp = System.currentTimeMillis()
                }

                // Only the move from background to foreground with the screen on is handled
                if (previousCount != 0 || startedCount != 1 || !ScreenReceiver.isScreenOn) return

                if (backgroundTimestamp == 0L) return
                LogInfo.post(FastBeeApplication.application)
                if (!AdManager.adShowing) {
                    val isConnecting =
                        MainViewModel.VpnState == ConnectionState.Connecting
                    // For example, a background time of 10000 and a return at 11500 gives 12000 >=
                    // 11500, so a return within two seconds opens nothing.
                    val backgroundJustNow =
                        backgroundTimestamp + 2000 >= System.currentTimeMillis()

                    if (!isConnecting && !backgroundJustNow && !loadingAtStart) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // After 30 ms the check repeats, so if an ad began showing meanwhile,
                            // no loading screen is opened.
                            delay(30)

                            if (!AdManager.adShowing) {
                                FastBeeApplication.application.startActivity(
                                    Intent(
                                        FastBeeApplication.application,
                                        LoadingActivity::class.java
                                    )
                                        .apply {
                                            // Tells LoadingActivity that the main screen already
                                            // exists.
                                            if (MainActivity.isCreated) {
                                                putExtra("IsNotFirstStart", "IsNotFirstStart")
                                            }
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        })
                            }
                        }
                    }
                }
                // Cleared after each handled return, so only a new trip to the background arms the
                // next one.
                backgroundTimestamp = 0L
            }
        }
    }
}
