package com.fast.bee.vpn.proxy.hotspot

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.net.api.storage.MmkvStore
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import stubs.server.StubServer
import java.time.Duration

/**
 * Plays the device for the app under Robolectric: runs the main looper with the clock moving as
 * in real time, starts and stops the activities and services the app asks for, stacks activities
 * and hands results back to the one that asked for them.
 */
object Device {
    class Screen(val controller: ActivityController<out Activity>, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    val app get() = RuntimeEnvironment.getApplication()
    val screens = ArrayList<Screen>()
    val services = LinkedHashMap<String, ServiceController<out Service>>()
    /** Intents for activities outside the app (store, browser, VPN permission), as started. */
    val external = ArrayList<Intent>()

    val top: Activity? get() = screens.lastOrNull()?.activity

    fun reset() {
        screens.clear(); services.clear(); external.clear()
    }

    /**
     * Opens the app as the launcher does, once the process has sent its start-up requests and
     * applied the ad config it got back (the JVM's first JSON reads are slow).
     */
    fun launch(): Activity {
        runUntil { StubServer.received("/lef/").isNotEmpty() && MmkvStore.getValue("adWFConfig", "") != "" }
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1)
        return top!!
    }

    /**
     * Launches the app and runs it until the main screen is on top with nothing else open; each
     * alert met on the way is handed to [seen], then closed as a user closes it.
     */
    fun toMainScreen(seen: (Activity) -> Unit = {}): MainActivity {
        seen(launch())
        val closeAlert = {
            (top as? AlertActivity)?.takeIf { !it.isFinishing }?.let {
                seen(it)
                it.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { dialog -> dialog.dismiss() }
            }
        }
        runUntil(60) { closeAlert(); top is MainActivity && screens.none { it.activity !is MainActivity } }
        runUntil(3) { closeAlert(); false }
        return top as? MainActivity ?: error("the main screen was not reached")
    }

    /** Runs the device until [done] holds; false when [seconds] pass first. */
    fun runUntil(seconds: Int = 15, done: () -> Boolean): Boolean {
        repeat(seconds * 50) {
            step()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Runs the device for about [millis] ms. */
    fun run(millis: Long) {
        repeat((millis / 20).toInt()) { step(); Thread.sleep(20) }
    }

    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val shadowApp = shadowOf(app)
        while (true) {
            // Robolectric logs each start in two lists, newest last: take it once (from both), oldest first.
            val started = generateSequence { shadowApp.nextStartedActivityForResult?.also { shadowApp.nextStartedActivity } }.toList()
            if (started.isEmpty()) break
            started.asReversed().forEach { open(it.intent, it.requestCode) }
        }
        while (true) startService(shadowApp.nextStartedService ?: break)
        while (true) stopService(shadowApp.nextStoppedService?.component?.className ?: break)
        services.entries.filter { shadowOf(it.value.get()).isStoppedBySelf }.forEach { stopService(it.key) }
        screens.filter { it.activity.isFinishing }.forEach { close(it) }
    }

    /** The user's answer to the last outside screen started for a result (the VPN permission). */
    fun answer(resultCode: Int) {
        val asked = external.removeAt(external.size - 1)
        shadowOf(top!!).receiveResult(asked, resultCode, null)
    }

    private fun open(intent: Intent, requestCode: Int) {
        val info = intent.resolveActivityInfo(app.packageManager, 0)
        if (info == null || info.packageName != app.packageName) {
            external.add(intent); return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        val below = screens.lastOrNull()
        below?.controller?.pause()
        screens.add(Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode))
        below?.controller?.stop()
    }

    private fun close(screen: Screen) {
        val onTop = screen === screens.last()
        screens.remove(screen)
        if (!onTop) {
            screen.controller.destroy(); return
        }
        val below = screens.lastOrNull()
        screen.controller.pause()
        if (below != null && screen.requestCode >= 0) {
            val shadow = shadowOf(screen.activity)
            shadowOf(below.activity).receiveResult(Intent(below.activity, screen.activity.javaClass),
                shadow.resultCode, shadow.resultIntent)
        }
        below?.controller?.restart()?.resume()
        screen.controller.stop().destroy()
    }

    /** Sends the app to the background: the top screen is paused and stopped. */
    fun leave() {
        top?.let { screens.last().controller.pause().stop() }
    }

    /** Brings the app back to the foreground. */
    fun comeBack() {
        screens.lastOrNull()?.controller?.restart()?.resume()
    }

    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = services.getOrPut(name) {
            Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create()
        }
        controller.withIntent(intent).startCommand(0, 1)
    }

    private fun stopService(name: String) {
        services.remove(name)?.destroy()
    }
}
