/*
 * Subclasses the AndroidX DialogFragment under the same name and adds no behavior.
 */
package com.fast.bee.vpn.proxy.hotspot.widget

class DialogFragment : androidx.fragment.app.DialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
