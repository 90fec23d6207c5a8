/*
 * Declares the abstract binding for the text screen: it holds the contentText view and a bindable
 * ShowTextActivity, and leaves setActivity to the generated subclass.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity;

public abstract class ActivityTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @Bindable
  public ShowTextActivity mActivity;

  public ActivityTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }

  public abstract void setActivity(@Nullable ShowTextActivity activity);
}
