/*
 * Stores the "ip" string from the "andmed" object of a successful response in StaticInfo.Data.mIp;
 * errors are ignored.
 */
package app.net.api

import app.net.api2.ResultListener
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.data.StaticInfo

class IpResponseHandler : ResultListener {
    override fun onSuccess(info: String) {
        val status = JSON.parseObject(info).getJSONObject("andmed")
        StaticInfo.Data.mIp = status.getString("ip")
    }

    override fun onError(info: String, state: ResultListener.ResultStatus, code: Int, message: String) {
    }
}
