package app.callback

import app.connection.ConnectionState

/**
 * Callback that receives two connection states
 */

interface PairCallback {

	/**
	 * Gets the earlier state first, then the current one.
	 */
	fun onPairResult(prevState: ConnectionState, currentState: ConnectionState)

}
