package app.settings

import android.os.Build
import android.os.UserManager
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceDataStore
import app.core.ProxyApp
import app.keyvalue.KeyValuePair
import app.keyvalue.KeyValuePairDao
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener

/**
 * Settings kept as KeyValuePair rows. Each put tells the registered listeners which key changed.
 */
class KeyValueStore(private val kvPairDao: KeyValuePairDao) : PreferenceDataStore() {
    private val listeners = HashSet<OnPreferenceDataStoreChangeListener>()

    // Null when the key has no row or holds no number.
    fun getLong(key: String): Long? {
        val pair: KeyValuePair? = kvPairDao.findByKey(key)
        return pair?.asLong()
    }

    override fun getLong(key: String, defValue: Long): Long = getLong(key) ?: defValue

    override fun putLong(key: String, value: Long) {
        kvPairDao.insert(KeyValuePair(key).setLong(value))
        listeners.forEach { it.onPreferenceDataStoreChanged(this, key) }
    }

    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners.add(listener)
    }

    fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners.remove(listener)
    }
}

object AppSettings {
    val prefs by lazy { KeyValueStore(PrivateDatabase.kvPairDao) }

    /**
     * "vpn", "proxy" or "transproxy"; nothing in the app chooses another mode than "vpn".
     */
    val serviceMode: String = "vpn"

    /**
     * True while the user has not unlocked the device since it booted, so only device storage
     * can be read.
     */
    val isDirectBoot: Boolean
        get() = Build.VERSION.SDK_INT >= 24 &&
                ContextCompat.getSystemService(ProxyApp.app, UserManager::class.java)?.isUserUnlocked == false

    fun isDeviceEncrypted(): Boolean = ProxyApp.storageEncrypted

    // Rules are synced only once the user has unlocked the device.
    fun shouldSyncRules(): Boolean = !isDirectBoot
}
