package com.github.shadowsocks.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper

/**
 * The app's context over device-protected storage, which can be read before the user unlocks the
 * device.
 */
@TargetApi(24)
class DeviceStorageApp(context: Context) : ContextWrapper(context.createDeviceProtectedStorageContext()) {
    // Libraries that take the application context (WorkManager) stay in device storage too.
    override fun getApplicationContext(): Context = this
}
