/*
 * Shows one dialog for an alert handed over through static state. launch() stores the IAlertInfo
 * in the companion field and starts this activity. onCreate() picks a dialog fragment from the
 * alert's runtime type, shows it and calls the listener's show(). onDestroy() calls close() on the
 * listener. The alert does not travel in the intent, so launch() must set the field before
 * onCreate() reads it; any other IAlertInfo type gets no dialog and the activity finishes.
 */
package com.fast.bee.vpn.proxy.hotspot.alert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.alert.data.AnnouncementData
import com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo
import com.fast.bee.vpn.proxy.hotspot.alert.data.LimitData
import com.fast.bee.vpn.proxy.hotspot.alert.data.UpgradeData
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.BaseDialogFragment
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.UpgradeDialogFragment
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity

class AlertActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context, iAlertInfo: IAlertInfo) {
            alertInfo = iAlertInfo
            val intent = Intent(context, AlertActivity::class.java)
            // A new task is what allows starting an activity from a non-activity Context, such as
            // a service or application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        // Handed over to the AlertActivity started by launch()
        lateinit var alertInfo: IAlertInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_layout)
        val dialogFragment: BaseDialogFragment? = when (alertInfo) {
            is UpgradeData -> {
                UpgradeDialogFragment().apply {
                    // Inside apply, a bare this.alertInfo is the fragment's property, so the
                    // companion field is named explicitly.
                    this.alertInfo = AlertActivity.alertInfo
                }
            }
            is LimitData -> {
                LimitDialogFragment()
            }
            is AnnouncementData -> {
                AnnouncementDialogFragment().apply {
                    this.alertInfo = AlertActivity.alertInfo
                }
            }
            else -> null
        }
        // For example, an IAlertInfo that is none of the three data classes finishes here without
        // calling show() on its listener.
        if (null == dialogFragment) {
            finish()
        } else {
            dialogFragment.show(supportFragmentManager, "AlertDialog")
            alertInfo.getListener()?.show()
        }
    }

    override fun onDestroy() {
        // This also runs after the finish() path, so close() can arrive without an earlier show().
        alertInfo.getListener()?.close()
        super.onDestroy()
    }

}
