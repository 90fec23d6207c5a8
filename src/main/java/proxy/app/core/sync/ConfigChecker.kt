package proxy.app.core.sync

import app.core.ProxyApp
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The rules are up to date once they were synced for the installed version of the app.
 */
object ConfigChecker {
    fun isUpToDate(): Boolean =
        AppSettings.prefs.getLong("rulesSyncTime") == ProxyApp.packageInfo.lastUpdateTime

    suspend fun sync() = withContext(Dispatchers.IO) {
        AppSettings.prefs.putLong("rulesSyncTime", ProxyApp.packageInfo.lastUpdateTime)
    }
}
