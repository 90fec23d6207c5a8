/*
 * Binds one ServiceData to a list row. The name goes into a text view and is also passed to
 * CountryFlagBindings.setCountryFlag for the corner image. The selected state picks one of two
 * location icons. Every view is found by binding tag, so mapBindings gets no ID map. The item view
 * variable is stored, but it drives no binding and triggers no rebind.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.CountryFlagBindings;

public class ServiceItemLayoutBindingImpl extends ServiceItemLayoutBinding{

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView locationIcon;

    public ServiceItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null ID map, all four slots come from binding tags: 0 root, 1 corner image, 2
        // name text, 3 location icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ServiceItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fast.bee.vpn.proxy.hotspot.widget.CornerImageView) bindings[1]
            );
        this.cornerImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.locationIcon = (android.widget.ImageView) bindings[3];
        this.locationIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 goes through the setter, which marks a dirty bit. Id 1 is assigned directly with no
        // dirty bit and no rebind, since executeBindings never reads mItemView.
        if (8 == variableId) {
            setServiceData((com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData) variable);
        }
        else if (1 == variableId) {
            this.mItemView = (android.view.View) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceData(@Nullable com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData ServiceData) {

        this.mServiceData = ServiceData;
        synchronized(this) {
            // 0x1 is part of the 0x5 mask, so a new ServiceData refreshes the flag image, the name
            // and the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData serviceData = this.mServiceData;
        boolean serviceDataSelected = false;
        android.graphics.drawable.Drawable locationIconAndroidDrawableLocationIcon = null;
        java.lang.String serviceDataName = null;

        // 0x5 combines the serviceData bit and the full-invalidate bit 0x4. With null data,
        // selected stays false and the name stays null, so the row shows the unselected icon and
        // no name.
        if ((dirtyFlags & 0x5L) != 0) {



                if (serviceData != null) {
                    // read serviceData.selected
                    serviceDataSelected = serviceData.getSelected();
                    // read serviceData.name
                    serviceDataName = serviceData.getName();
                }


            // 0x10 records the selected branch and 0x8 the unselected one. They are set only in
            // this local copy, not in mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(serviceDataSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // Example: selected true loads ic_location_click, false loads ic_location_none.
                // The drawable is loaded through AppCompatResources using the icon view's own
                // context.
                locationIconAndroidDrawableLocationIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(locationIcon.getContext(), serviceDataSelected ? com.fast.bee.vpn.proxy.hotspot.R.drawable.ic_location_click : com.fast.bee.vpn.proxy.hotspot.R.drawable.ic_location_none);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The flag is chosen from the service name, and the same string is shown as the row
            // text.
            CountryFlagBindings.setCountryFlag(this.cornerImage, serviceDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, serviceDataName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.locationIcon, locationIconAndroidDrawableLocationIcon);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceData
        flag 2 (0x4L): null
        flag 3 (0x8L): serviceData.selected is false
        flag 4 (0x10L): serviceData.selected is true
    flag mapping end*/
}
