/*
 * Mutable holder of an Int kood and a String teade, which default to 0 and an empty string.
 */
package com.fast.bee.vpn.proxy.hotspot.data

class GeneralNetInfo(var kood: Int = 0, var teade: String = "")
