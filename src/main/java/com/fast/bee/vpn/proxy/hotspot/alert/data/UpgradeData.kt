/*
 * Upgrade alert whose title and content come from `pealkiri` and `sisu`, with a fixed "Upgrade"
 * label. Confirming opens this app's store page, first by the market scheme and then by the web
 * address. Of the remaining fields, only `soovitab` changes behaviour, through closeAble().
 */
package com.fast.bee.vpn.proxy.hotspot.alert.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.delegate.Displayable

class UpgradeData(
    var soovitab: Int = 0,
    var pealkiri: String = "",
    var sisu: String = "",
    var versiooni_nimi: String = "",
    var versiooni_kood: String = "",
    var iAlertListener: Displayable? = null,
) : IAlertInfo {
    override fun getTitle(): String {
        return pealkiri
    }

    override fun getActionString(): String {
        return "Upgrade"
    }

    override fun getContent(): String {
        return sisu
    }

    override fun sureAction(context: Context) {
        val uri: Uri = Uri.parse("market://details?id=" +context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // An ActivityNotFoundException from the market URI means no store app handles it, so the
        // web fallback below is tried.
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" +context.packageName)
                )
            )
        }

    }

    override fun cancelAction() {

    }

    // A recommendation level of 3 makes the upgrade mandatory
    override fun closeAble(): Boolean {
        // For example, soovitab 0 or 2 gives true and 3 gives false.
        return soovitab!=3
    }

    override fun getListener(): Displayable? {
        return iAlertListener
    }

    /**
     * Only the listener is released; the texts and `soovitab` keep their values.
     */
    override fun clear() {
       iAlertListener=null
    }
}
