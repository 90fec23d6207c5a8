package com.fast.bee.vpn.proxy.hotspot

import ad.interstitial.AdManager
import ad.interstitial.AdManager.AdPosition
import ad.interstitial.callback.AdCallback
import com.alibaba.fastjson.JSON
import app.net.api.storage.MmkvStore
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADPositionConfig
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADPositionData
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADSource
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADWFConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** What an AdCallback is told. */
private class Calls : AdCallback {
    val told = ArrayList<String>()
    override fun onError(message: String) { told.add(message) }
    override fun onSkipped() { told.add("skipped") }
    override fun onLoaded() { told.add("loaded") }
}

private fun load(position: AdPosition) = Calls().also { AdManager.loadAd(position, it) }.told

private fun source(priority: Int, id: String = "ca-app-pub-1/$priority", reqTimeOut: Int = 10, expireTime: Int = 50) =
    ADSource("admob", priority, "interstitial", id, reqTimeOut, expireTime)

/** The start's ad config has come from the server, so none replaces a test's own. */
private fun serverConfigApplied() = Device.runUntil { MmkvStore.getValue("adWFConfig", "") != "" }

/** Sources by priority, falling through to the next, the pool and expiry. */
@RunWith(AppTestRunner::class)
class AdWaterfallTest {
    @Test
    fun `sources are tried by priority and a failed or timed-out one falls to the next`() {
        assertTrue(serverConfigApplied())
        // The server lists the Loading sources as priority 1, then 2.
        val loading = load(AdPosition.Loading)
        assertTrue(Device.runUntil(3) { loading.isNotEmpty() })
        assertEquals(2, AdManager.pollAd(AdPosition.Loading)!!.adSource.priority)

        // Sources as the app sorts them: one fails, two time out (their ads still come, late), the last loads.
        AdManager.setConfig(ADWFConfig(9, 9, connectPosition = ADPositionConfig(9, 9, arrayListOf(
            source(4, id = "no-such-unit"), source(3, reqTimeOut = 0), source(2, reqTimeOut = 0, expireTime = 0), source(1)))))
        val told = load(AdPosition.Connecting)
        assertTrue(Device.runUntil(3) { told.isNotEmpty() })
        Device.run(200)
        assertEquals(listOf("loaded"), told)
        // The pool gives the best first; the ad of priority 2 has expired (0 minutes) and is dropped.
        val polled = generateSequence { AdManager.pollAd(AdPosition.Connecting) }.map { it.adSource.priority }
        assertEquals(listOf(3, 1), polled.toList())
    }
}

/** The daily caps and the counts behind them. */
@RunWith(AppTestRunner::class)
class AdCapsTest {
    @Test
    fun `caps refuse and counts are kept for the day`() {
        assertTrue(serverConfigApplied())
        AdManager.setConfig(ADWFConfig(cNum = 9, sNum = 2,
            connectPosition = ADPositionConfig(cNum = 1, sNum = 9, adSources = arrayListOf(source(1))),
            backToMainPosition = ADPositionConfig(cNum = 9, sNum = 9, adSources = arrayListOf(source(1)))))
        // A position's own cap: one click closes Connecting only.
        AdManager.recordClick(AdPosition.Connecting)
        assertEquals(listOf("Limited"), load(AdPosition.Connecting))
        assertFalse("Limited" in load(AdPosition.BackToMain))
        // The total cap: two shows anywhere close every position.
        AdManager.recordShow(AdPosition.Loading)
        AdManager.recordShow(AdPosition.Loading)
        assertEquals(listOf("Limited"), load(AdPosition.BackToMain))
        // The counts are kept under the position's name for the day they were made.
        assertEquals(1, ADPositionData(AdPosition.Connecting).clickNum)
        val saved = JSON.parseObject(MmkvStore.getValue("Connecting", "") as String)
        saved["savedTime"] = saved.getLongValue("savedTime") - 24 * 3600 * 1000L
        MmkvStore.putValue("Connecting", saved.toJSONString())
        assertEquals(0, ADPositionData(AdPosition.Connecting).clickNum)
    }
}
