/*
 * Immutable title and content pair with data-class equality and copy.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.data

data class TextObj(val title: String, val content: String)
