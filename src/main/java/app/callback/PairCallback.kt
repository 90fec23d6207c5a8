package app.callback

import com.github.shadowsocks.bg.BaseService.State as ConnectionState

/**
 * Callback that receives two connection states
 */

interface PairCallback {

	/**
	 * Gets the earlier state first, then the current one.
	 */
	fun onPairResult(prevState: ConnectionState, currentState: ConnectionState)

}
