/*
 * Robolectric tests of the alert screens met on the way to the main screen. They check the alerts'
 * order, the announcement's link handling, a mandatory upgrade that stays open, and that a
 * recreated alert closes. Each test resets the device, drives the app through Device helpers and
 * inspects AlertActivity's single dialog fragment. The test that overrides a server answer resets
 * the server afterwards.
 */
package com.fast.bee.vpn.proxy.hotspot

import android.content.Intent
import android.view.View
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.UpgradeDialogFragment
import com.fast.bee.vpn.proxy.hotspot.databinding.FragmentAnnouncementBindingImpl
import com.fast.bee.vpn.proxy.hotspot.databinding.FragmentUpgradeBindingImpl
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(AppTestRunner::class)
class AlertsTest {
    /**
     * Runs before the test, so it starts from a fresh device.
     */
    @Before
    fun setUp() = Device.reset()

    @Test
    fun upgradeComesBeforeTheAnnouncementWhoseLinkOpensThroughAChooser() {
        val alerts = ArrayList<String>()
        // The callback runs for each screen passed; screens that are not an AlertActivity return
        // early.
        Device.toMainScreen { screen ->
            val dialog = (screen as? AlertActivity)?.supportFragmentManager?.fragments?.single() ?: return@toMainScreen
            alerts.add(dialog.javaClass.simpleName)
            if (dialog is AnnouncementDialogFragment) {
                // The first click comes before installApp and must give the toast; the second,
                // after it, is the one expected to start the chooser checked below.
                val open = (dialog.databinding as FragmentAnnouncementBindingImpl).actionButton
                open.performClick()
                assertEquals("Incorrect link to browser", ShadowToast.getTextOfLatestToast())
                installApp("com.android.browser", "https")
                open.performClick()
            }
        }
        // The upgrade must be seen before the announcement, each exactly once.
        assertEquals(listOf(UpgradeDialogFragment::class.simpleName, AnnouncementDialogFragment::class.simpleName), alerts)
        // single() also proves that only one external intent was started, and the link is read
        // from the intent inside it.
        val chooser = Device.external.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("https://www.example.com/notice", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }
}

/** In a class of its own: the upgrade it shows stays up for the rest of the process. */
@RunWith(AppTestRunner::class)
class MandatoryUpgradeTest {
    /**
     * Undoes the override so other tests get the default answers.
     */
    @After
    fun tearDown() = StubServer.reset()

    @Test
    fun aMandatoryUpgradeCannotBeClosedAndItsButtonOpensTheStore() {
        Device.reset()
        // Replaces the server's answer for this path with an upgrade answer; the checks below show
        // that the app treats it as impossible to close.
        StubServer.override("/app/konfiguratsioon/trukk/", """{"kood":0,"teade":"","andmed":{"soovitab":3,
            "pealkiri":"New version","sisu":"Required","versiooni_nimi":"9.9.9","versiooni_kood":"999"}}""")
        Device.launch()
        Device.runUntil(60) { Device.top is AlertActivity }
        val upgrade = (Device.top as AlertActivity).supportFragmentManager.fragments.single() as UpgradeDialogFragment
        assertEquals(View.GONE, upgrade.databinding.upgradeImage.visibility)
        assertFalse(upgrade.isCancelable)

        (upgrade.databinding as FragmentUpgradeBindingImpl).actionButton.performClick()
        Device.run(100)
        assertEquals("market://details?id=${Device.app.packageName}", Device.external.single().dataString)
        // The store was opened, yet the dialog is still showing.
        assertTrue(upgrade.dialog!!.isShowing)
    }
}

/** An alert that the system recreates (a rotation) closes, as one with nothing to show does. */
@RunWith(AppTestRunner::class)
class AlertRecreatedTest {
    @Test
    fun aRecreatedUpgradeOrAnnouncementClosesItsScreen() {
        Device.reset()
        Device.launch()
        // Within one launch, each alert is waited for in turn, recreated, and must then leave the
        // screen list.
        for (dialog in listOf(UpgradeDialogFragment::class.java, AnnouncementDialogFragment::class.java)) {
            assertTrue(Device.runUntil(60) {
                (Device.top as? AlertActivity)?.supportFragmentManager?.fragments.orEmpty().any { dialog.isInstance(it) }
            })
            val alert = Device.screens.last()
            // Recreated through its Robolectric controller, as a rotation would do.
            alert.controller.recreate()
            assertTrue(Device.runUntil(3) { alert !in Device.screens })
        }
        // Once both alerts have closed, the app must go on to the main screen.
        assertTrue(Device.runUntil(3) { Device.top is MainActivity })
    }
}
