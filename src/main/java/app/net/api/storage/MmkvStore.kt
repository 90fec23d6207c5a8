/*
 * Reads and writes values in the default MMKV instance.
 */
package app.net.api.storage

import com.tencent.mmkv.MMKV

object MmkvStore {
    val store = MMKV.defaultMMKV()
    fun getValue(key: String, default: Any): Any? {
        // The default must be a String, or the cast throws ClassCastException.
        return store.decodeString(key, default as String)
    }

    fun putValue(key: String, value: Any): Boolean {
        // Unsupported value types are not stored and give false.
        return when (value) {
            is String -> { store.encode(key, value) }
            is Int -> { store.encode(key, value) }
            is Long -> { store.encode(key, value) }
            is Double -> { store.encode(key, value) }
            is Float -> { store.encode(key, value) }
            is Boolean -> { store.encode(key, value) }
            else -> { false }
        }
    }
}
