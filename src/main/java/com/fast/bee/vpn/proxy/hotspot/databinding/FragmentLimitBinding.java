/*
 * Abstract binding for the limit dialog layout, with one bindable variable: the
 * LimitDialogFragment. The three views passed to the constructor are not stored in fields, and the
 * subclass implements setDialogFragment.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment;

public abstract class FragmentLimitBinding extends ViewDataBinding {
  @Bindable
  public LimitDialogFragment mDialogFragment;

  public FragmentLimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView title, ImageView upgradeImg) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDialogFragment(@Nullable LimitDialogFragment dialogFragment);
}
