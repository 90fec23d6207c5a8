/*
 * Maps an announcement's fields onto IAlertInfo: `pealkiri`, `sisu` and `tekst` become the title,
 * content and button label. Confirming opens `link` through a browser chooser. It is always
 * closable, cancel does nothing, and clear() only drops the listener.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.delegate.Displayable

class AnnouncementData(
    var pealkiri: String = "",
    var sisu: String = "",
    var tekst: String = "",
    var link: String = "",
    var versiooni_kood: Int = 0,
    var iAlertListener: Displayable? = null,
) : IAlertInfo {
    override fun getTitle(): String {
        return pealkiri
    }

    override fun getActionString(): String {
        return tekst
    }

    override fun getContent(): String {
        return sisu
    }

    override fun sureAction(context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val contentUrl = Uri.parse(link)
        intent.data = contentUrl
        // If no installed app handles a VIEW intent for this URI, resolveActivity returns null and
        // the user gets a toast instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, "Please choose browser"))
        } else {
            Toast.makeText(context, "Incorrect link to browser", Toast.LENGTH_LONG).show()
        }
    }

    override fun cancelAction() {}

    override fun closeAble(): Boolean {
        return true
    }

    override fun getListener(): Displayable? {
        return iAlertListener
    }

    override fun clear() {
        iAlertListener = null
    }
}
