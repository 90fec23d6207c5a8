/*
 * Builds the summary of a hosts EditTextPreference by parsing its text with HostsParser. The entry
 * count picks the hosts_summary plural form and also fills its format argument. Null text counts
 * as empty.
 */
package com.github.shadowsocks.preference

import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.core.hosts.HostsParser
import com.fast.bee.vpn.proxy.hotspot.R

object HostsSummaryProvider : Preference.SummaryProvider<Preference> {

    override fun provideSummary(preference: Preference): CharSequence {
        val hostPreference = preference as EditTextPreference
        val hosts = HostsParser(hostPreference.text ?: "").hosts
        val count = hosts.size

        return hostPreference.context.resources.getQuantityString(R.plurals.hosts_summary, count, count)
    }
}
