/*
 * Holds two wait settings that fall back to 10 for zero or negative input, and a flag that starts
 * as false.
 */
package com.fast.bee.vpn.proxy.hotspot.data

object OperatingConfig {
    var startWait: Int = 10
        set(value) {
            // Example: setting -3 stores 10, and setting 5 stores 5.
            field = if (value <= 0) {
                10
            } else {
                value
            }
        }

    var connectWait: Int = 10
        set(value) {
            field = if (value <= 0) {
                10
            } else {
                value
            }
        }

    var isLogConnect: Boolean = false
}
