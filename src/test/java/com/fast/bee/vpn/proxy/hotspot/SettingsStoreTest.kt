/*
 * Checks AppSettings.prefs against the key-value table and profile selection. A change listener is
 * registered, then two profiles are created, the second naming the first as its UDP fallback. The
 * main id is stored under profileId. The test expects one change notice for that key, the id in
 * the key-value table, and ProxyApp.profile to give the main profile with its fallback; an id with
 * no profile must give null.
 */
package com.fast.bee.vpn.proxy.hotspot

import androidx.preference.PreferenceDataStore
import app.core.ProxyApp
import app.keyvalue.Profile
import app.settings.AppSettings
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The settings store over the Room table and the selected profile. */
@RunWith(AppTestRunner::class)
class SettingsStoreTest {
    @Test
    fun `a stored profileId selects the profile with its UDP fallback`() {
        val changed = ArrayList<String>()
        AppSettings.prefs.registerChangeListener(object : OnPreferenceDataStoreChangeListener {
            override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
                changed.add(key)
            }
        })
        val fallback = ProfileManager.createProfile(Profile().apply { host = "127.0.0.3"; remotePort = 8389 })
        val main = ProfileManager.createProfile(Profile().apply { host = "127.0.0.2"; remotePort = 8388; udpFallback = fallback.id })
        AppSettings.prefs.putLong("profileId", main.id)
        // Exactly one notice is expected, naming only the key that was written.
        assertEquals(listOf("profileId"), changed)
        assertEquals(main.id, PrivateDatabase.kvPairDao.findByKey("profileId").asLong())
        // The profile is a pair: the selected profile first, then its fallback, which may be null.
        val (first, second) = ProxyApp.profile!!
        assertEquals("127.0.0.2:8388", "${first.host}:${first.remotePort}")
        assertEquals("127.0.0.3", second!!.host)

        // An id with no profile selects none.
        AppSettings.prefs.putLong("profileId", fallback.id + 100)
        assertNull(ProxyApp.profile)
    }
}
