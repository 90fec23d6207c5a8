/*
 * Reaches the main screen through Device and checks its starting state: country AUTO with the auto
 * flag, the version name, an empty status and the plain Connect button. It then opens the drawer
 * and feeds the view model engine states directly, checking after each that the status text,
 * button text, button background and animation have followed.
 */
package com.fast.bee.vpn.proxy.hotspot

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityMainBindingImpl
import com.github.shadowsocks.bg.BaseService.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The main screen and how it follows the connection state. */
@RunWith(AppTestRunner::class)
class MainScreenTest {
    @Test
    fun `main screen shows the choice and follows the state`() {
        val main = Device.toMainScreen()
        val binding = main.dataBinding as ActivityMainBindingImpl
        val lottie = main.findViewById<View>(R.id.lottieView)
        val idle = main.findViewById<View>(R.id.idleImg)
        // The animation and the idle image are checked as opposites, so exactly one of them must
        // be visible for each state.
        fun shows(status: String, button: String, background: Int, animating: Boolean) {
            assertEquals(status, binding.statusText.text.toString())
            assertEquals(button, binding.connectButton.text.toString())
            // The background is identified by the resource id its drawable was created from, not
            // by comparing drawable objects.
            assertEquals(background, shadowOf(binding.connectButton.background).createdFromResId)
            assertEquals(animating, lottie.visibility == View.VISIBLE)
            assertEquals(!animating, idle.visibility == View.VISIBLE)
        }

        assertEquals("AUTO", binding.countryText.text.toString())
        assertEquals(R.mipmap.ic_location_auto, shadowOf(binding.countryFlagImage.drawable).createdFromResId)
        assertEquals("V1.0.0", main.findViewById<TextView>(R.id.versionName).text.toString())
        shows("", "Connect", R.drawable.btn_bg, false)

        binding.menuIcon.performClick()
        // The drawer slides in as frames are drawn (Robolectric draws none).
        assertTrue(Device.runUntil(3) { binding.drawerLayout.computeScroll(); binding.drawerLayout.isDrawerOpen(GravityCompat.START) })

        // The engine reports its states to the view model.
        main.mainViewModel.stateChanged(State.Connecting, null, null)
        // Ten 20 ms steps of the main looper let the state change reach the views before they are
        // read.
        Device.run(200)
        // While connecting, the button shows the disabled background; after Failed it goes back to
        // the plain Connect look, with the failure named in the status.
        shows("Connecting", "Connecting...", R.drawable.btn_disable_bg, true)
        main.mainViewModel.stateChanged(State.Failed, null, null)
        Device.run(200)
        shows("Failed", "Connect", R.drawable.btn_bg, false)
    }
}
