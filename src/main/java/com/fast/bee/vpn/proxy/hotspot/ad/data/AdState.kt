/*
 * Lists ad lifecycle states; desc is a constructor argument, not a stored property.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

enum class AdState(desc: String) {
    Loading("isLoading"),
    Showing("isShowing"),
    Error("isError"),
    Closed("isClosed"),
    Prepared("Prepared")
}
