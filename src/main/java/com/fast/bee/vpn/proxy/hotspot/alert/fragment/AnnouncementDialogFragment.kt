/*
 * Shows an alert as a dialog whose data-bound layout gets the alert info and this fragment. The
 * alert's closeAble() decides two things together: whether noticeImage is shown and whether back
 * or outside taps may cancel the dialog. Dismissing the dialog finishes the host activity through
 * the base class.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.databinding.FragmentAnnouncementBinding

class AnnouncementDialogFragment : BaseDialogFragment() {

    lateinit var databinding: FragmentAnnouncementBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Recreated by the system, the fragment has no alertInfo: the base class finishes the
        // activity instead.
        if (alertInfo == null) return super.onCreateView(inflater, container, savedInstanceState)
        val layoutInflater = LayoutInflater.from(requireContext())

        databinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_announcement, container, false)
        databinding.setAlertInfo(alertInfo)
        databinding.setDialogFragment(this)

        databinding.noticeImage.visibility =
            if (alertInfo!!.closeAble()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Matches the noticeImage visibility, so a non-closable alert shows no image and cannot be
        // cancelled either.
        isCancelable = alertInfo!!.closeAble()

        return databinding.root
    }

    override fun releaseResources() {

    }

}
