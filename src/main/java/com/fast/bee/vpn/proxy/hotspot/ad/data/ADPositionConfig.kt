/*
 * Data holder pairing integers cNum and sNum with an optional ADSource list.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

data class ADPositionConfig(
    val cNum: Int = 0,
    val sNum: Int = 0,
    val adSources: ArrayList<ADSource>? = null
) {

}
