/*
 * Serializable server entry whose defaults come from the companion values.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.data

import java.io.Serializable

class ServiceData(
    var name: String = Default_Name,
    var code: String = Default_Code,
    var selected: Boolean = false
) : Serializable {

    /**
     * Checks name only, so an entry named AUTO counts as default whatever its code.
     */
    val isDefault: Boolean
        get() = name == Default_Name

    companion object {
        var Default_Name = "AUTO"
            private set
        var Default_Code = "-1"
            private set
    }
}
