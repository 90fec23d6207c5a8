/*
 * Gives an edit-text preference the hosts summary provider and checks the count it shows: for this
 * text the three host names are counted, while the addresses, the comment lines, the blank line
 * and the trailing comment are not, and empty text gives zero.
 */
package com.fast.bee.vpn.proxy.hotspot

import androidx.preference.EditTextPreference
import com.github.shadowsocks.preference.HostsSummaryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class HostsSummaryTest {
    @Test
    fun countsTheHostNamesOfTheText() {
        val hosts = EditTextPreference(Device.app).apply { summaryProvider = HostsSummaryProvider }
        hosts.text = "# blocked\n127.0.0.1 ads.example tracker.example\n\n0.0.0.0 spy.example # old"
        assertEquals("3 hosts", hosts.summary.toString())
        hosts.text = ""
        assertEquals("0 hosts", hosts.summary.toString())
    }
}
