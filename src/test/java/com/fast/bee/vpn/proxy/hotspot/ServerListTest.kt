/*
 * Tests the server list opened from the main screen's bottom row. The first test checks the four
 * rows and the initial AUTO choice, taps Japan, waits until a back-to-main ad is ready, then
 * presses back. It expects one more ad show and Japan on the main screen. The second test connects
 * first, answering the VPN permission through Device. Tapping Germany then opens a dialog and
 * leaves AUTO selected; confirming brings Germany to the main screen, stops the engine's services
 * and clears the status. The private helpers read rows through the list view's adapter and click
 * them by position.
 */
package com.fast.bee.vpn.proxy.hotspot

import ad.interstitial.AdManager
import ad.interstitial.AdManager.AdPosition
import android.app.Activity
import android.view.ViewGroup
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityMainBindingImpl
import com.fast.bee.vpn.proxy.hotspot.databinding.DisconnectAlertBinding
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ServerListTest {
    @Before
    fun setUp() = Device.reset()

    @Test
    fun listsAutoFreeAndProAndBackReturnsTheChoiceAfterTheInterstitial() {
        val main = Device.toMainScreen()
        val list = openList(main)
        assertEquals(listOf("AUTO", "Germany", "United States", "Japan"), rows(list).map { it.name })
        assertEquals(listOf("AUTO"), selected(list))

        tap(list, "Japan")
        assertEquals(listOf("Japan"), selected(list))
        // The show count is read only after an ad is ready, so the back press is expected to add
        // exactly one to it.
        Device.runUntil { AdManager.hasAd(AdPosition.BackToMain) }
        val shown = AdManager.dataByPosition[AdPosition.BackToMain]!!.showNum
        list.onBackPressed()
        // The result of runUntil is not asserted here; on a timeout, the asserts below fail
        // instead.
        Device.runUntil { Device.top === main && country(main) == "Japan" }
        assertEquals(shown + 1, AdManager.dataByPosition[AdPosition.BackToMain]!!.showNum)
        assertEquals("Japan", country(main))
    }
}

/** In a class of its own: a second start in one process fails (WorkManager is initialized again). */
@RunWith(AppTestRunner::class)
class ServerListConnectedTest {
    @Before
    fun setUp() = Device.reset()

    @Test
    fun whenConnectedTheConfirmedChoiceIsShownAndDisconnects() {
        val main = Device.toMainScreen()
        binding(main).connectButton.performClick()
        // The permission intent resolves outside the app, so Device records it in external; answer
        // then replies to the newest such intent.
        Device.runUntil(5) { Device.external.isNotEmpty() }
        Device.answer(Activity.RESULT_OK) // the VPN permission
        assertTrue(Device.runUntil(40) { status(main) == "Connected" })
        assertTrue(engineRunning())

        val list = openList(main)
        tap(list, "Germany")
        Device.run(100)
        assertTrue(list.dialog!!.isShowing)
        // While the dialog is asking, the selection must stay on AUTO.
        assertEquals(listOf("AUTO"), selected(list))
        // The first child of the dialog's content view is its inflated layout; binding it gives
        // the confirm button by name.
        val root = list.dialog!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        DataBindingUtil.bind<DisconnectAlertBinding>(root)!!.confirmButton.performClick()
        Device.runUntil { Device.top === main && country(main) == "Germany" }
        assertEquals("Germany", country(main))
        // Device drops a service from its map once it is stopped or stops itself, so the engine
        // counts as stopped when no shadowsocks background service is left.
        assertTrue(Device.runUntil(20) { !engineRunning() })
        assertEquals("", status(main))
    }
}

private fun binding(main: MainActivity) = main.dataBinding as ActivityMainBindingImpl

private fun engineRunning() = Device.services.keys.any { it.startsWith("com.github.shadowsocks.bg.") }

private fun country(main: MainActivity) = binding(main).countryText.text.toString()

private fun status(main: MainActivity) = main.dataBinding.statusText.text.toString()

/** Taps the country row and waits for the list: AUTO and the three countries. */
private fun openList(main: MainActivity): ServicesActivity {
    binding(main).bottomLayout.performClick()
    // Waiting for four rows avoids reading a list that is still filling; the comparison with true
    // turns the null from a top that is not the list into false.
    Device.runUntil { (Device.top as? ServicesActivity)?.let { rows(it).size == 4 } == true }
    return Device.top as ServicesActivity
}

private fun listView(list: ServicesActivity) = list.findViewById<ListView>(R.id.servicesList)

private fun rows(list: ServicesActivity) =
    listView(list).adapter.let { adapter -> (0 until adapter.count).map { adapter.getItem(it) as ServiceData } }

private fun selected(list: ServicesActivity) = rows(list).filter { it.selected }.map { it.name }

private fun tap(list: ServicesActivity, name: String) {
    // indexOfFirst gives -1 for a name that is not listed; the click passes no view and uses the
    // position as the row id.
    val position = rows(list).indexOfFirst { it.name == name }
    listView(list).performItemClick(null, position, position.toLong())
}
