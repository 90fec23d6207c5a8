package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the loading screen. It has no views or variables of its own beyond
 * ViewDataBinding.
 */
public abstract class ActivityLoadingBinding extends ViewDataBinding {
  public ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
