package app.core.collection

import com.fast.bee.vpn.proxy.hotspot.ad.data.ADSource
import com.fast.bee.vpn.proxy.hotspot.ui.data.VpnConfigData
import kotlinx.coroutines.Job

object CollectionUtils {
    /**
     * Sorts by ADSource's own order, the highest priority first.
     */
    fun sortAdSources(adSources: ArrayList<ADSource>) {
        adSources.sort()
    }

    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        list.sortWith(comparator)
    }

    /**
     * Ascending, so a list sorted with it ends with the highest priority.
     */
    fun comparePriority(priority1: Int, priority2: Int): Int {
        return priority1.compareTo(priority2)
    }

    fun cancelJob(job: Job) {
        job.cancel()
    }

    /**
     * Sorts by VpnConfigData's own order, the smallest timeOut first. Servers that failed the
     * ping (timeOut 0) come before the rest, so the first positive timeOut is the fastest.
     */
    fun sortList(configs: MutableList<VpnConfigData>) {
        configs.sort()
    }
}
