package com.github.shadowsocks.utils

import app.core.ProxyApp
import app.keyvalue.Profile
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * A copy of the current profile pair in device storage, for use before the user unlocks the
 * device.
 */
object DirectBoot {
    private val file get() = File(ProxyApp.deviceStorageApp.noBackupFilesDir, "directBootProfile")

    /**
     * Null when no copy has been stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDeviceProfile(): Pair<Profile, Profile?>? {
        if (!file.canRead()) return null
        return ObjectInputStream(file.inputStream()).use { it.readObject() as Pair<Profile, Profile?> }
    }

    /**
     * Stores the current profile pair, or removes the copy when there is no current profile.
     */
    fun updateDeviceProfile() {
        val profile = ProxyApp.profile
        if (profile == null) file.delete()
        else ObjectOutputStream(file.outputStream()).use { it.writeObject(profile) }
    }
}
