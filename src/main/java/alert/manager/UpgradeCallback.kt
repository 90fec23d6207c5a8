/*
 * Parses the "andmed" field of a successful response into UpgradeData stored as AlertManager's
 * pending upgrade, and reports through the callback whether an upgrade is still pending; errors
 * report false.
 */
package alert.manager

import app.net.api2.ResultListener
import app.net.api2.ResultListener.ResultStatus
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.alert.data.UpgradeData

class UpgradeCallback(private val callback: (Boolean) -> Unit) : ResultListener {
    override fun onSuccess(info: String) {
        val data = JSON.parseObject(info).get("andmed")
        AlertManager.pendingUpgrade = JSON.parseObject(
            JSON.toJSONString(data),
            UpgradeData::class.java
        )
        AlertManager.pendingUpgrade!!.apply {
            // A soovitab of 1 discards the parsed upgrade, so showUpgrade finds nothing pending.
            if (soovitab == 1) {
                AlertManager.pendingUpgrade = null
                callback(false)
            } else {
                callback(true)
            }
        }
    }

    override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
        callback(false)
    }
}
