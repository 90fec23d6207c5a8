/*
 * Polls every 50 ms until the executor has terminated, which needs shutdown to have been called,
 * then sorts the config list and runs the callback.
 */
package app.net.api.storage

import app.core.collection.CollectionUtils
import com.fast.bee.vpn.proxy.hotspot.ui.data.VpnConfigData
import java.util.concurrent.ExecutorService

class AwaitPoolTask(
    private val threadPool: ExecutorService,
    private val tasks: ArrayList<VpnConfigData>,
    private val callback: () ->Unit
): Runnable {
    override fun run() {
        while (!threadPool.isTerminated) {
            Thread.sleep(50)
        }
        CollectionUtils.sortList(tasks)
        callback()
    }
}
