/*
 * Counts clicks and shows of one ad position for the current calendar day, stored in MmkvStore as
 * JSON under the position's name. The constructor loads that record and keeps its counters only if
 * the saved time falls on the same era, year and day of year as now. Otherwise it starts from zero
 * and writes the reset back at once. Each increment saves the whole object immediately, so the
 * stored record follows every change.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

import com.alibaba.fastjson.JSON

import ad.interstitial.AdManager

import app.net.api.storage.MmkvStore

import java.util.Calendar
import java.util.Date

class ADPositionData(var adPosition: AdManager.AdPosition) {
    var savedTime: Long
    var clickNum: Int
    var showNum: Int

    init {
        val value = MmkvStore.getValue(adPosition.name, "") as String?
        if (value.isNullOrEmpty()) {
            savedTime = System.currentTimeMillis()
            clickNum = 0
            showNum = 0
        } else {
            val jsonObj = JSON.parseObject(value)
            savedTime = jsonObj.getLong("savedTime")
            val currentTimeMillis = System.currentTimeMillis()
            val savedCalendar = Calendar.getInstance().apply {
                time = Date(savedTime)
            }
            val currentCalendar = Calendar.getInstance().apply {
                time = Date(currentTimeMillis)
            }
            // Counters are kept only while the saved day is still today
            if (savedCalendar.get(Calendar.ERA) != currentCalendar.get(Calendar.ERA) ||
                savedCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                savedCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)
            ) {
                savedTime = System.currentTimeMillis()
                clickNum = 0
                showNum = 0
                // Persisting the reset makes later loads on the same day see zero counts and
                // today's time.
                saveALLInfo()
            } else {
                // getIntValue yields 0 for a missing key, so a partial record reads as zero
                // counts.
                clickNum = jsonObj.getIntValue("clickNum")
                showNum = jsonObj.getIntValue("showNum")
            }
        }

    }

    fun increaseClickNum() {
        clickNum++
        saveALLInfo()
    }

    fun increaseShowNum() {
        showNum++
        saveALLInfo()
    }

    fun saveALLInfo() {
        MmkvStore.putValue(adPosition.name, this.toString())
    }

    override fun toString(): String {
        // fastjson serializes through getters, producing the savedTime, clickNum and showNum keys
        // that init reads back.
        return JSON.toJSONString(this)
    }


}
