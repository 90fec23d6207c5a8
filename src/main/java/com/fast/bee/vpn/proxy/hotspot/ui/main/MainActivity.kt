/*
 * Hosts the main VPN screen. It binds MainViewModel into the layout and registers itself in
 * MainViewModel.listeners, so that VPN state pairs arriving through onPairResult drive the bee
 * Lottie animation. It also sends the results of the VPN permission request and of server
 * selection back to the view model. isCreated is true only between onCreate and onDestroy, and
 * listener registration is paired the same way, so a destroyed instance stops receiving state
 * updates.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityMainBinding
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData
import app.callback.PairCallback
import com.github.shadowsocks.bg.BaseService.State as ConnectionState
import unnamed.MainMenuClickListener

class MainActivity : BaseActivity(), PairCallback {

    companion object {
        @JvmField
        var isCreated = false
    }

    /**
     * Only newVpnState picks the branch. Any running animation is cancelled first, and the work
     * runs on the UI thread because views are touched.
     */
    override fun onPairResult(oldVpnState: ConnectionState, newVpnState: ConnectionState) {
        runOnUiThread {
            findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
            when (newVpnState) {
                ConnectionState.Connected -> {
                    findViewById<LottieAnimationView>(R.id.lottieView).apply {
                        setAnimation("bee_connected.json")
                        speed = 1.0f
                        repeatCount = 0
                        playAnimation()
                    }
                }

                ConnectionState.Stopping -> {
                    findViewById<LottieAnimationView>(R.id.lottieView).apply {
                        // A negative speed plays the current animation backwards, slowly, from its
                        // present progress.
                        speed = -0.2f
                        playAnimation()
                    }
                }

                // Rewinds to frame zero, hides the animation, and shows the static idle image in
                // its place.
                ConnectionState.Idle, ConnectionState.Stopped, ConnectionState.Failed -> {
                    findViewById<LottieAnimationView>(R.id.lottieView).apply {
                        cancelAnimation()
                        progress = 0f
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.idleImg).visibility = View.VISIBLE
                }

                // Swaps the idle image for the animation view before loading the looping connect
                // animation.
                ConnectionState.Connecting -> {
                    findViewById<ImageView>(R.id.idleImg).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lottieView).apply {
                        visibility = View.VISIBLE
                        setAnimation("bee_loading.json")
                        speed = 1.0f
                        // Loops the loading animation until another state replaces it.
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                }
            }
        }
    }

    /**
     * These codes tell the two results apart in onActivityResult; permissionRequestCode is handed
     * to tryToConnect.
     */
    val permissionRequestCode = 100
    val serviceRequestCode = 101

    lateinit var mainViewModel: MainViewModel
    lateinit var dataBinding: ActivityMainBinding

    fun connectVpn() {
        mainViewModel.tryToConnect(permissionRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A granted VPN permission starts connecting; a denial shows a long toast and nothing
        // more.
        if (requestCode == permissionRequestCode) {
            if (resultCode == RESULT_OK) {
                mainViewModel.startConnect()
            } else {
                Toast.makeText(this, resources.getString(R.string.permission_deny), Toast.LENGTH_LONG)
                    .show()
            }
        } else if (requestCode == serviceRequestCode) {
            if (data != null) {
                // The chosen server replaces serviceData whenever data is returned;
                // startDisconnect(false) runs only when the result is OK.
                val choiceInfo = data.getSerializableExtra("KeyChoiceInfo") as ServiceData
                mainViewModel.serviceData = choiceInfo
            }
            if (resultCode == Activity.RESULT_OK) {
                mainViewModel.startDisconnect(false)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity stays
        // alive.
        val myIntent = Intent(Intent.ACTION_MAIN)
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        myIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(myIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_main, null, false)
        setContentView(dataBinding.root)

        // The view model gets its context before init and before it is registered as a lifecycle
        // observer.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        mainViewModel.context = this
        dataBinding.setViewModel(mainViewModel)
        dataBinding.setMainActivity(this)
        lifecycle.addObserver(mainViewModel)

        val versionView = findViewById<TextView>(R.id.versionName)
        // For example, versionName 1.2.3 is shown as "V1.2.3".
        versionView.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName

        // Init
        mainViewModel.init()
        MainViewModel.listeners.add(this)
        // The integer 0, 1 or 2 tells MainMenuClickListener which menu row was tapped.
        findViewById<LinearLayout>(R.id.termsUseLayout).setOnClickListener(MainMenuClickListener(0, this))
        findViewById<LinearLayout>(R.id.privacyLayout).setOnClickListener(MainMenuClickListener(1, this))
        findViewById<LinearLayout>(R.id.rateUsLayout).setOnClickListener(MainMenuClickListener(2, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreated = false
        // Without this removal, the static listener list would keep calling a destroyed activity.
        MainViewModel.listeners.remove(this)
    }
}
