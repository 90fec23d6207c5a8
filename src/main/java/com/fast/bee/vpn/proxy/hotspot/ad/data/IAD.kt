/*
 * Shared contract for a loaded ad that carries its load time and source. It expires expTime
 * minutes after loading. showAD wraps the implementation's show behind global checks.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

import android.content.Context

import ad.interstitial.AdManager
import ad.interstitial.callback.AdCallback
import app.lifecycle.ActivityLifecycleTracker

interface IAD {
    val time: Long
    val adSource: ADSource
    fun isEffect(): Boolean {
        // With expTime 50, the ad stays effective until time plus 3,000,000 ms, including that
        // exact instant.
        return time + adSource.expTime * 60 * 1000L >= System.currentTimeMillis()
    }

    fun show(
        context: Context,
        requestCode: Int,
        iadCallBack: AdCallback? = null
    ): Boolean


    fun showAD(
        context: Context,
        requestCode: Int,
        iadCallBack: AdCallback? = null
    ): Boolean {
        // Refuses while another ad is showing, no activity is started, or the ad expired.
        return if (AdManager.adShowing || ActivityLifecycleTracker.startedCount == 0 || !isEffect()) {
            // Returning false leaves the callback untouched, so callers must handle refusal
            // themselves.
            false
        } else {
            show(context, requestCode, iadCallBack)
        }
    }

}
