/*
 * Abstract binding for the announcement dialog layout. It holds the notice image, content and
 * title views, plus two bindable variables: the alert info and the AnnouncementDialogFragment. The
 * Impl subclass provides the setters and the binding logic.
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
import com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment;

public abstract class FragmentAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noticeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public IAlertInfo mAlertInfo;

  @Bindable
  public AnnouncementDialogFragment mDialogFragment;

  /**
   * The noticeImg argument is accepted but not stored, so only the three named views are reachable
   * through this class.
   */
  public FragmentAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noticeImage, TextView contentText, ImageView noticeImg, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeImage = noticeImage;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public abstract void setAlertInfo(@Nullable IAlertInfo alertInfo);

  public abstract void setDialogFragment(@Nullable AnnouncementDialogFragment dialogFragment);
}
