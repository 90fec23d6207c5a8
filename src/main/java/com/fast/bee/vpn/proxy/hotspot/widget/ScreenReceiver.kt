/*
 * Holds the screen state in the shared static isScreenOn, which starts as true. ACTION_SCREEN_ON
 * sets it to true, and any other action or a null intent sets it to false.
 */
package com.fast.bee.vpn.proxy.hotspot.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        var isScreenOn: Boolean = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        isScreenOn = when (intent?.action) {
            Intent.ACTION_SCREEN_ON -> true
            else -> false
        }
    }
}
