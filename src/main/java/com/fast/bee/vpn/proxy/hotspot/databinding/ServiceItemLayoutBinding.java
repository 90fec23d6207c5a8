/*
 * Abstract binding for one service list row. It holds the corner image view and two bindable
 * variables: the ServiceData shown and the item View. Only serviceData has an abstract setter
 * here.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData;
import com.fast.bee.vpn.proxy.hotspot.widget.CornerImageView;

public abstract class ServiceItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CornerImageView cornerImage;

  @Bindable
  public ServiceData mServiceData;

  @Bindable
  public View mItemView;

  public ServiceItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CornerImageView cornerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerImage = cornerImage;
  }

  public abstract void setServiceData(@Nullable ServiceData serviceData);
}
