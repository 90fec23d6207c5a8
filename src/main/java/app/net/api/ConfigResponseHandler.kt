/*
 * Copies connect_wait, start_wait and isLogConnect from the "config" object inside "andmed" into
 * OperatingConfig. Missing integer keys become 0 and a missing boolean becomes false. Any
 * exception is swallowed, possibly after earlier fields were already set.
 */
package app.net.api

import app.net.api2.ResultListener
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.data.OperatingConfig

class ConfigResponseHandler : ResultListener {
    override fun onSuccess(info: String) {
        try {
            val status = JSON.parseObject(info).getJSONObject("andmed")
            val config = status.getJSONObject("config")
            OperatingConfig.connectWait = config.getIntValue("connect_wait")
            OperatingConfig.startWait = config.getIntValue("start_wait")
            OperatingConfig.isLogConnect = config.getBoolean("isLogConnect") ?: false
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onError(info: String, state: ResultListener.ResultStatus, code: Int, message: String) {

    }
}
