/*
 * Sends named events to the application's analytics instance and skips any event whose key is
 * empty.
 */
package app.net.api.storage

import android.os.Bundle
import android.util.Base64
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import java.nio.charset.StandardCharsets

object Analytics {
    fun logServerEvent(key: String, bundle: Bundle? = null, ip: String) {
        if (key.isNotEmpty()) {
            val params = Bundle()
            // The server address is sent under the "server" parameter, Base64-encoded from UTF-8
            // bytes with no line breaks.
            params.putString("server", Base64.encode(ip.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP).toString(StandardCharsets.UTF_8))
            logEvent(key, params)
        }
    }


    fun logEvent(key: String, bundle: Bundle?) {
        if (key.isEmpty()) return
        FastBeeApplication.analytics.logEvent(key, bundle)
    }
}
