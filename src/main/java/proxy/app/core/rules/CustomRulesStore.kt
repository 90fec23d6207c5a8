package proxy.app.core.rules

import android.content.Context
import app.core.ProxyApp
import java.io.File

object CustomRulesStore {
    /**
     * The rules file in the given context's storage.
     */
    fun readFile(name: String, context: Context): File = File(context.noBackupFilesDir, name)

    /**
     * The rules file in device storage.
     */
    fun writeFile(name: String): File = File(ProxyApp.deviceStorageApp.noBackupFilesDir, name)
}
