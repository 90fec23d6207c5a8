/*
 * Top-level config holding cNum, sNum and optional settings for three ad positions.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

data class ADWFConfig(
    val cNum: Int = 0,
    val sNum: Int = 0,
    val loadingPosition: ADPositionConfig? = null,
    val connectPosition: ADPositionConfig? = null,
    val backToMainPosition: ADPositionConfig? = null,
)
