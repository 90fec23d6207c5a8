/*
 * Declares the abstract binding for the service list layout. It keeps the image view, the ListView
 * and two bindable variables, an adapter and a ServicesActivity, and leaves both setters to the
 * generated subclass.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity;
import app.servicelist.adapter.ServicesAdapter;

public abstract class ActivityServicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView servicesList;

  @Bindable
  public ServicesAdapter mAdapter;

  @Bindable
  public ServicesActivity mActivity;

  /**
   * Stores the views found by the subclass's mapBindings call; the field count is the number of
   * observables the subclass registers.
   */
  public ActivityServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ListView servicesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.servicesList = servicesList;
  }

  public abstract void setAdapter(@Nullable ServicesAdapter adapter);

  public abstract void setActivity(@Nullable ServicesActivity activity);
}
