/*
 * Base binding for the main screen. Its constructor receives the eleven views already found in the
 * inflated layout and keeps each one in a final field. Two bindable variables, the activity and
 * the view model, are read through getters here, while their setters are left abstract for a
 * subclass to implement. Both fields stay null until a setter stores a value, because the
 * constructor never assigns them.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity;
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views and bindable variables of the main screen. The subclass stores the variables
 * and triggers rebinds.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout beeImgLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View dottedView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LottieAnimationView connectAnimation;

  @NonNull
  public final View mainBgView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView statusText;

  /**
   * Read only when a click happens.
   */
  @Bindable
  public MainActivity mMainActivity;

  /**
   * Supplies the status text, button text, country and clickable state.
   */
  @Bindable
  public MainViewModel mViewModel;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuIcon, LinearLayout beeImgLayout, ImageView logoImage, View dottedView,
      DrawerLayout drawerLayout, ImageView connectIcon, LinearLayout bottomLayout,
      LottieAnimationView connectAnimation, View mainBgView, NavigationView navigationView,
      TextView statusText) {
    // The local field count is passed through unchanged; it is the number of observables the
    // subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon = menuIcon;
    this.beeImgLayout = beeImgLayout;
    this.logoImage = logoImage;
    this.dottedView = dottedView;
    this.drawerLayout = drawerLayout;
    this.connectIcon = connectIcon;
    this.bottomLayout = bottomLayout;
    this.connectAnimation = connectAnimation;
    this.mainBgView = mainBgView;
    this.navigationView = navigationView;
    this.statusText = statusText;
  }

  /**
   * Abstract, so the subclass decides how to store the value in mMainActivity and trigger a
   * rebind; getMainActivity only reads the field.
   */
  public abstract void setMainActivity(@Nullable MainActivity mainActivity);

  @Nullable
  public MainActivity getMainActivity() {
    // Null until setMainActivity has stored a value.
    return mMainActivity;
  }

  /**
   * Same split as setMainActivity: the subclass stores the value in mViewModel, and getViewModel
   * reads it back.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Null until setViewModel has stored a value.
    return mViewModel;
  }
}
