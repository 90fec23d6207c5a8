/*
 * Abstract binding for the upgrade dialog layout. It exposes the upgrade image, content and title
 * views, plus two bindable variables: the alert info and the UpgradeDialogFragment. The Impl
 * subclass implements their setters.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo;
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.UpgradeDialogFragment;

public abstract class FragmentUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView upgradeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public IAlertInfo mAlertInfo;

  @Bindable
  public UpgradeDialogFragment mDialogFragment;

  /**
   * The title parameter is stored as titleText. The upgradeImg argument is accepted but not kept.
   */
  public FragmentUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView upgradeImage, TextView contentText, TextView title, ImageView upgradeImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.upgradeImage = upgradeImage;
    this.contentText = contentText;
    this.titleText = title;
  }

  public abstract void setAlertInfo(@Nullable IAlertInfo alertInfo);

  public abstract void setDialogFragment(@Nullable UpgradeDialogFragment dialogFragment);
}
