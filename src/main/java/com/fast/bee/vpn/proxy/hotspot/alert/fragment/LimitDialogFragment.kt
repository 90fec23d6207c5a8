/*
 * Shows a limit dialog from a data-bound layout that receives only this fragment. It never reads
 * alertInfo and never calls the base onCreateView, so the layout is inflated even without alert
 * info. Dismissal still finishes the host activity.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.databinding.FragmentLimitBinding

class LimitDialogFragment : BaseDialogFragment() {

    lateinit var databinding: FragmentLimitBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutInflater = LayoutInflater.from(requireContext())

        databinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_limit, container, false)
        databinding.setDialogFragment(this)

        return databinding.root
    }

    override fun releaseResources() {

    }

}
