/*
 * Base for the alert dialogs. It holds the alert info that the caller sets and, on start, sizes
 * the dialog window to 80% of the display width with a transparent background. The host activity
 * is finished both when the view is created without alert info and when the dialog is dismissed.
 * Subclasses get releaseResources after the view is destroyed.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo

open class BaseDialogFragment : DialogFragment() {

    /**
     * Not written to the saved state, so it is null after the fragment is recreated. Set it before
     * the dialog is shown.
     */
    var alertInfo: IAlertInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (alertInfo == null) {
            requireActivity().finish()
            return null
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        requireActivity().finish()
    }

    override fun onStart() {
        super.onStart()

        val display = activity?.windowManager?.defaultDisplay
        if (display != null) {
            // Example: a display 1080 pixels wide gives a dialog 864 pixels wide, while the height
            // follows the content.
            dialog?.window?.setLayout((display.width * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }


    // Hook for subclasses, called from onDestroyView.
    open fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseResources()
    }
}
