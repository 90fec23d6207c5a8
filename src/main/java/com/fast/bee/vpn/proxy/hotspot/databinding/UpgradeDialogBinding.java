/*
 * Abstract binding for an upgrade dialog layout. It declares no views or variables and only passes
 * its constructor arguments on to ViewDataBinding.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UpgradeDialogBinding extends ViewDataBinding {
  public UpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
