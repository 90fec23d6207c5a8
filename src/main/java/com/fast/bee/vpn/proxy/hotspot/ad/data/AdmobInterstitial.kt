/*
 * Wraps a loaded Google Mobile Ads InterstitialAd as an IAD, keeping its load time and source for
 * expiry checks.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

import android.content.Context

import com.google.android.gms.ads.InterstitialAd

import ad.interstitial.callback.AdCallback
import ad.interstitial.callback.AdListenerAdapter

class AdmobInterstitial(
    val interstitialAd: InterstitialAd,
    override val time: Long,
    override val adSource: ADSource
) : IAD {
    override fun show(
        context: Context,
        requestCode: Int,
        iadCallBack: AdCallback?
    ): Boolean {
        (interstitialAd.adListener as AdListenerAdapter).callback = iadCallBack
        iadCallBack?.onShown()
        interstitialAd.show()
        return true
    }


}
