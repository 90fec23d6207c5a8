/*
 * Keeps the cached interstitial ads, the per-position show and click data and the per-position
 * config for three positions, and decides whether a position may load or hand out an ad. loadAd
 * checks limits, then the cache, and only then starts AdLoader at source 0. Loaded ads come back
 * through addAd, and pollAd hands them out one at a time. setConfig supplies the source lists and
 * limits. All state lives in this singleton's maps.
 */
package ad.interstitial

import android.content.Context
import app.core.collection.CollectionUtils
import ad.interstitial.callback.AdCallback
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADPositionConfig
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADPositionData
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADWFConfig
import com.fast.bee.vpn.proxy.hotspot.ad.data.IAD
import java.util.Vector

object AdManager {
    /**
     * isLoading is a mutable property of the enum constant itself, so there is one shared flag per
     * position for the whole process.
     */
    enum class AdPosition(var isLoading: Boolean = false) {
        Loading, Connecting, BackToMain
    }

    lateinit var appContext: Context

    private val adsByPosition = LinkedHashMap<AdPosition, Vector<IAD>>()
    val dataByPosition = LinkedHashMap<AdPosition, ADPositionData?>()
    private val configByPosition = LinkedHashMap<AdPosition, ADPositionConfig?>()

    var wfConfig = ADWFConfig()
    internal var adShowing = false

    fun hasAd(position: AdPosition): Boolean {
        removeInvalidAds(position)
        val ads = adsByPosition[position]
        return ads != null && !ads.isEmpty()
    }

    /**
     * Returns false only when the summed clicks and shows over all positions stay below the global
     * cNum and sNum, and this position has both data and config with counts below its own limits.
     * For example, with a global cNum of 10 and 4 total clicks the check passes, but a position
     * clickNum of 3 against a config cNum of 3 makes it limited. A position missing from either
     * map is always limited.
     */
    fun isLimited(adPosition: AdPosition): Boolean {
        val cNum = wfConfig.cNum
        val sNum = wfConfig.sNum
        var totalClickNum = 0
        var totalShowNum = 0
        var limited: Boolean
        dataByPosition.entries.forEach {
            it.value?.let { value ->
                totalClickNum += value.clickNum
                totalShowNum += value.showNum
            }
        }
        limited = totalClickNum >= cNum || totalShowNum >= sNum
        if (!limited && dataByPosition[adPosition] != null && configByPosition[adPosition] != null) {
            val data = dataByPosition[adPosition]!!
            val config = configByPosition[adPosition]!!
            limited = data.clickNum >= config.cNum || data.showNum >= config.sNum
        } else {
            // Over the total limits, or no data/config for this position
            limited = true
        }
        return limited
    }

    fun removeInvalidAds(position: AdPosition) {
        var ads = adsByPosition[position]
        if (ads != null) {
            if (!ads.isEmpty()) {
                // Swaps in a new Vector holding only the ads whose isEffect() is true; an absent
                // or empty list is left as is.
                ads = Vector(ads.filter { it.isEffect() })
                adsByPosition[position] = ads
            }
        }
    }

    fun loadAd(
        adPosition: AdPosition,
        callback: AdCallback?
    ) {
        if (isLimited(adPosition)) {
            callback?.onError("Limited")
            return
        }
        if (hasAd(adPosition)) {
            callback?.onLoaded()
            return
        }
        // The source list is null when the config has no entry for this position.
        AdLoader.loadAdAt(
            0, adPosition, callback, when (adPosition) {
                AdPosition.Loading -> wfConfig.loadingPosition?.adSources
                AdPosition.Connecting -> wfConfig.connectPosition?.adSources
                AdPosition.BackToMain -> wfConfig.backToMainPosition?.adSources
            }
        )
    }

    internal fun pollAd(position: AdPosition): IAD? {
        if (isLimited(position)) return null
        removeInvalidAds(position)
        val ads = adsByPosition[position]
        val ad = if (ads != null && !ads.isEmpty()) {
            // This takes the last element of the list that addAd keeps sorted, so the ad returned
            // is whichever one comparePriority orders last. No show is recorded here.
            ads.removeAt(ads.size - 1)
        } else {
            null
        }
        return ad
    }

    fun recordClick(position: AdPosition) {
        dataByPosition[position]?.increaseClickNum()
    }

    fun recordShow(position: AdPosition) {
        dataByPosition[position]?.increaseShowNum()
    }

    fun preloadAll() {
        loadAd(AdPosition.Loading, null)
        loadAd(AdPosition.Connecting, null)
        loadAd(AdPosition.BackToMain, null)
    }

    internal fun addAd(position: AdPosition, ad: IAD) {
        val ads = adsByPosition[position] ?: Vector()
        ads.add(ad)
        // Re-sorting after every insert keeps the whole list in PriorityComparator order, which
        // pollAd relies on.
        if (ads.size > 1) {
            CollectionUtils.sortWith(ads, PriorityComparator<IAD>())
        }
        adsByPosition[position] = ads
    }

    internal fun setConfig(
        value: ADWFConfig
    ) {
        wfConfig = value

        // A position absent from the new config maps to null, which makes isLimited report it as
        // limited.
        AdPosition.values().forEach {
            when (it) {
                AdPosition.Loading -> {
                    configByPosition[it] = value.loadingPosition
                }
                AdPosition.Connecting -> {
                    configByPosition[it] = value.connectPosition
                }
                AdPosition.BackToMain -> {
                    configByPosition[it] = value.backToMainPosition
                }
            }
        }
    }

    class PriorityComparator<T> : java.util.Comparator<T> {
        override fun compare(ad1: T, ad2: T): Int {
            // These casts throw ClassCastException if the comparator is used on elements that are
            // not IAD.
            val priority1 = (ad1 as IAD).adSource.priority
            val priority2 = (ad2 as IAD).adSource.priority
            return CollectionUtils.comparePriority(priority1, priority2)
        }

    }
}
