/*
 * On success, takes the "andmed" field of the response JSON, re-serializes it and parses it into
 * AnnouncementData stored as AlertManager's pending announcement, then reports true; an error
 * reports false and leaves the pending announcement as it was.
 */
package alert.manager

import app.net.api2.ResultListener
import app.net.api2.ResultListener.ResultStatus
import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.alert.data.AnnouncementData

class AnnouncementCallback(private val callback: (Boolean) -> Unit) : ResultListener {
    override fun onSuccess(info: String) {
        AlertManager.pendingAnnouncement = JSON.parseObject(
            JSON.toJSONString(JSON.parseObject(info).get("andmed")),
            AnnouncementData::class.java
        )
        callback(true)
    }

    override fun onError(info: String, state: ResultStatus, code: Int, message: String) {
        callback(false)
    }
}
