/*
 * Alert with an empty title and content and a fixed "Upgrade" label. Confirming opens this app's
 * store page. It is always closable, cancel does nothing, and clear() only drops the listener.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.delegate.Displayable

class LimitData(var iAlertListener: Displayable? = null) : IAlertInfo {
    override fun getTitle(): String {
        return ""
    }

    override fun getActionString(): String {
        return "Upgrade"
    }

    override fun getContent(): String {
        return ""
    }

    override fun sureAction(context: Context) {
        val uri: Uri = Uri.parse("market://details?id=" +context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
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

    override fun closeAble(): Boolean {
        return true
    }

    override fun getListener(): Displayable? {
        return iAlertListener
    }

    override fun clear() {
       iAlertListener=null
    }
}
