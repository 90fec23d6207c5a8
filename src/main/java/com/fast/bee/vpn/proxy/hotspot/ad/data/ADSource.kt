/*
 * Describes one ad source; missing timing values fall back to 50 and 10, and sorting puts higher
 * priority first.
 */
package com.fast.bee.vpn.proxy.hotspot.ad.data

data class ADSource(

    val source: String = "",
    val priority: Int = 1,
    val type: String = "",
    val id: String = "",
    val reqTimeOut: Int? = 10,
    val expireTime: Int? = 50,
) : Comparable<ADSource> {
    val expTime: Int
        get() = expireTime ?: 50

    val reqTimeOutValue
        get() = reqTimeOut ?: 10

    /**
     * For example, priority 3 against 1 returns -1, so ascending sorts place 3 first.
     */
    override fun compareTo(other: ADSource): Int {
        return if (priority == other.priority) {
            (0)
        } else if (priority > other.priority) {
            (-1)
        } else {
            (1)
        }

    }
}
