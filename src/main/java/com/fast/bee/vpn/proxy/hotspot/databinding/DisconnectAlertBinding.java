/*
 * Declares the abstract binding for a layout with a cancel and a confirm button. It keeps both
 * buttons and a bindable ServicesActivity whose setter a generated subclass must implement.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity;

public abstract class DisconnectAlertBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @Bindable
  public ServicesActivity mActivity;

  /**
   * Passes the root and observable count to ViewDataBinding, then stores the two button views.
   */
  public DisconnectAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, TextView content, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  public abstract void setActivity(@Nullable ServicesActivity activity);
}
