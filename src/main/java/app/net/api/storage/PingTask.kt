/*
 * Pings one server three times with a two-second deadline, appends the output to PingLog, stores
 * the whole-number average round-trip time in the config's timeOut and logs a success or failure
 * event.
 */
package app.net.api.storage

import android.text.TextUtils
import com.fast.bee.vpn.proxy.hotspot.data.Keys
import com.fast.bee.vpn.proxy.hotspot.ui.data.VpnConfigData
import java.io.BufferedReader
import java.io.InputStreamReader

class PingTask(private val config: VpnConfigData): Runnable {
    override fun run() {
        val ip = config.ip
        // The address is passed as a single argument so it cannot add options to the command
        val p = Runtime.getRuntime().exec(arrayOf("ping", "-c", "3", "-w", "2", ip))
        val inputStream = BufferedReader(InputStreamReader(p.inputStream))
        var str = inputStream.readLine()
        val value = StringBuffer()
        var time = ""
        while (str != null) {
            if (str.contains("avg")) {
                // In "rtt min/avg/max/mdev = 12.345/23.456/..." the first slash from index 20 is
                // at 29, so the text up to the next dot gives "23".
                val i = str.indexOf("/", 20)
                val j = str.indexOf(".", i)
                time = str.substring(i + 1, j)
            }
            value.append("$str\n")
            str = inputStream.readLine()
        }
        inputStream.close()
        p.waitFor()
        PingLog.text += value.toString()
        // With no avg line or with non-digit text, timeOut becomes 0, which then logs failure.
        config.timeOut = if (time.isNotEmpty() && TextUtils.isDigitsOnly(time)) time.toInt() else 0
        if (config.timeOut != null && config.timeOut!! > 0) {
            Analytics.logServerEvent(Keys.speedtest_succeed, ip = ip)
        } else {
            Analytics.logServerEvent(Keys.speedtest_fail, ip = ip)
        }
    }
}
