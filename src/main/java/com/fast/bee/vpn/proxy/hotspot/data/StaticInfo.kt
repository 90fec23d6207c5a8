/*
 * Holds server endpoints and one persisted value; the fixed URLs derive from host when Urls first
 * loads, whereas sSUrl follows ssIp.
 */
package com.fast.bee.vpn.proxy.hotspot.data

import app.net.api.storage.MmkvStore

object StaticInfo {

    object Urls {
        val host: String = "https://api.vpnhost.example"
        var log: String = "https://log.vpnhost.example/lef/"
            private set
        val updateUrl = "$host/app/konfiguratsioon/trukk/"
        val announceUrl = "$host/app/konfiguratsioon/teade/"
        val ipUrl = "$host/app/konfiguratsioon/ip/"
        val adUrl = "$host/app/konfiguratsioon/reklaam/"
        val vpnSingleUrl = "$host/app/server/sco/"
        val vpnMutiUrl = "$host/app/server/scos/"
        val servers = "$host/app/server/sli/"
        val operatingConfig = "$host/app/konfiguratsioon/seadistused/"
        val connectLog = "$host/app/server/fd/"

        var ssIp = ""

        /**
         * Rebuilt on every read, so setting ssIp redirects the next request, such as each
         * heartbeat.
         */
        val sSUrl get() = "https://$ssIp/beest"
    }

    object Data {
        var mIp = ""
            set(value) {
                // Equal values return early, so repeated assignments skip the storage write.
                if (field == value) return
                field = value
                MmkvStore.putValue("mIp", mIp)
            }
    }
}
