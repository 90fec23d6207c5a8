/*
 * Menu items on the main screen. The terms and privacy items each open the text screen; the test
 * checks its title and body against a string pair, finishes it, and waits for the main screen
 * before the next click. Rate-us is clicked twice, first with a store app and a browser installed,
 * then with only the browser, and both view intents must reach Device.external in order.
 * installApp registers an outside activity with a VIEW filter, so the package manager can resolve
 * links of that scheme.
 */
package com.fast.bee.vpn.proxy.hotspot

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityTextBindingImpl
import com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MenuTest {
    @Before
    fun setUp() = Device.reset()

    @Test
    fun termsAndPrivacyOpenTheirTexts() {
        val main = Device.toMainScreen()
        // Each menu item id maps to a pair of strings: first the title, then the body.
        val items = mapOf(
            R.id.termsUseLayout to (R.string.terms_of_use to R.string.terms_of_use_content),
            R.id.privacyLayout to (R.string.privacy_policy to R.string.privacy_policy_content),
        )
        for ((item, text) in items) {
            main.findViewById<View>(item).performClick()
            Device.runUntil { Device.top is ShowTextActivity }
            val binding = (Device.top as ShowTextActivity).binding as ActivityTextBindingImpl
            // The short run lets the text screen bind its strings before they are read.
            Device.run(100)
            assertEquals(main.getString(text.first), binding.titleText.text.toString())
            assertEquals(main.getString(text.second), binding.bodyText.text.toString())
            // Finishing only marks the activity; Device's next step closes it and resumes the
            // screen below.
            Device.top!!.finish()
            Device.runUntil { Device.top === main }
        }
    }
}

/** In a class of its own: a second start in one process fails (WorkManager is initialized again). */
@RunWith(AppTestRunner::class)
class RateUsTest {
    @Before
    fun setUp() = Device.reset()

    @Test
    fun rateUsOpensTheStoreElseTheWebPage() {
        val main = Device.toMainScreen()
        // With activity checking on, starting an intent that no activity resolves throws, so each
        // link the app opens must resolve to an installed app.
        shadowOf(Device.app).checkActivities(true)
        val store = installApp("com.android.vending", "market")
        installApp("com.android.browser", "http")
        val rateUs = main.findViewById<View>(R.id.rateUsLayout)

        rateUs.performClick()
        Device.run(100)
        // Once the store's activity is removed, a market link resolves nowhere, so the second
        // click is expected to open the http page instead.
        shadowOf(Device.app.packageManager).removeActivity(store)
        rateUs.performClick()
        Device.run(100)
        assertEquals(
            listOf("market://details?id=${main.packageName}", "http://play.google.com/store/apps/details?id=${main.packageName}"),
            Device.external.map { it.dataString })
    }
}

/** Installs an outside app whose one activity views [scheme] links. */
fun installApp(app: String, scheme: String): ComponentName {
    val activity = ComponentName(app, "$app.Main")
    val packageManager = shadowOf(Device.app.packageManager)
    packageManager.addActivityIfNotPresent(activity)
    // Implicit activity starts only match filters that include the default category, so the filter
    // needs it.
    packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme(scheme)
    })
    return activity
}
