/*
 * Timer task that, when it fires, calls proceedToMain with the timed-out flag set.
 */
package app.net.api.loading

import com.fast.bee.vpn.proxy.hotspot.ui.loading.LoadingViewModel
import java.util.TimerTask

class LoadingTimerTask(private val viewModel: LoadingViewModel): TimerTask() {
    override fun run() {
        viewModel.proceedToMain(true)
    }
}
