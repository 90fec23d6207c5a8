package com.github.shadowsocks.utils

import app.core.ProxyApp
import app.keyvalue.Profile
import com.alibaba.fastjson.JSON
import java.io.File

/**
 * A copy of the current profile pair in device storage, for use before the user unlocks the
 * device.
 */
object DirectBoot {
    private val file get() = File(ProxyApp.deviceStorageApp.noBackupFilesDir, "directBootProfile")

    /**
     * Null when no copy has been stored.
     */
    fun getDeviceProfile(): Pair<Profile, Profile?>? {
        if (!file.canRead()) return null
        val profiles = JSON.parseArray(file.readText(), Profile::class.java)
        return Pair(profiles[0], profiles[1])
    }

    /**
     * Stores the current profile pair, or removes the copy when there is no current profile.
     */
    fun updateDeviceProfile() {
        val profile = ProxyApp.profile
        if (profile == null) file.delete()
        else file.writeText(JSON.toJSONString(listOf(profile.first, profile.second)))
    }
}
