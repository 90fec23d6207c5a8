/*
 * Device and app identifiers, read from the application context on first access, which are put
 * into a query string for requests.
 */
package app.net.api2

import android.annotation.SuppressLint
import android.provider.Settings
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import java.util.UUID

object DeviceInfo {
    val packageName: String = FastBeeApplication.application.packageName
    val versionName: String =
        FastBeeApplication.application.packageManager.getPackageInfo(FastBeeApplication.application.packageName, 0).versionName
    @SuppressLint("HardwareIds")
    val androidId: String = Settings.System.getString(
        FastBeeApplication.application.contentResolver, Settings.Secure.ANDROID_ID
    )
    /**
     * A new random value each time the process starts, unless it is reassigned.
     */
    var uuid: String = UUID.randomUUID().toString()

    /**
     * The values are inserted as they are, without URL encoding.
     */
    fun buildQuery(): String {
        return "?laketi=$packageName&trukk=$versionName&riik=$uuid&seadme=$androidId"
    }
}
