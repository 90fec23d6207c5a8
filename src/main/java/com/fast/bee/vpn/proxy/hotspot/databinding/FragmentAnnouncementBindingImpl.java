/*
 * Binds an announcement dialog layout to an IAlertInfo and its AnnouncementDialogFragment.
 * executeBindings copies the info's title, content and action label into three views whenever the
 * info changed or a full invalidate is pending. It attaches click callbacks to the notice image
 * and the action button only on a full invalidate. In onClick, id 1 (notice image) finishes the
 * host activity and id 2 (action button) passes the fragment's activity to the info's sureAction.
 * Both variables are read when the click happens, not when the listeners are set.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.bee.vpn.proxy.hotspot.generated.callback.ClickListener;

public class FragmentAnnouncementBindingImpl extends FragmentAnnouncementBinding implements ClickListener.Listener{

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // noticeImg has no binding expression, so it is found by ID and stored in slot 5. Slots 0
        // to 4 come from the layout's binding tags.
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.noticeImg, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button actionButton;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 notice image, 2 title text, 3 content text, 4 action button, 5
        // noticeImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.noticeImage.setTag(null);
        this.contentText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[4];
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Callback ids feed the switch in onClick: 1 is the notice image listener, 2 the action
        // button listener.
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It alone attaches listeners, and it is also part
                // of the 0x6 mask that refreshes the texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 sets the dialog fragment and id 3 the alert info; any other id returns false
        // without changing anything.
        if (4 == variableId) {
            setDialogFragment((com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment) variable);
        }
        else if (3 == variableId) {
            setAlertInfo((com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertInfo(@Nullable com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo AlertInfo) {

        this.mAlertInfo = AlertInfo;
        synchronized(this) {
            // 0x2 is one of the bits in the 0x6 mask, so a new alert info rewrites all three texts
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDialogFragment(@Nullable com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment DialogFragment) {

        this.mDialogFragment = DialogFragment;
        synchronized(this) {
            // Bit 0x1 is in neither mask tested by executeBindings. The fragment matters only to
            // onClick, which reads it when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String alertInfoContent = null;
        // alertInfo
        com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo alertInfo = this.mAlertInfo;
        java.lang.String alertInfoActionString = null;
        java.lang.String alertInfoTitle = null;

        // Example: after setAlertInfo the flags are 0x2, and 0x2 & 0x6 is nonzero, so the texts
        // are read. With a null info the three strings stay null, so the views are set to null
        // text rather than keeping their old text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (alertInfo != null) {
                    // read alertInfo.content
                    alertInfoContent = alertInfo.getContent();
                    // read alertInfo.actionString
                    alertInfoActionString = alertInfo.getActionString();
                    // read alertInfo.title
                    alertInfoTitle = alertInfo.getTitle();
                }
        }
        // Listeners are attached only on a full invalidate; variable changes alone never re-attach
        // them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.noticeImage.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three texts are written together, and the action label goes onto the button
            // itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, alertInfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, alertInfoActionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, alertInfoTitle);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // dialogFragment
                com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment dialogFragment = this.mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                // Notice image tap: a null fragment ignores the click. requireActivity throws
                // IllegalStateException if the fragment is not attached to an activity.
                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {




                    dialogFragment.requireActivity().finish();
                }
                break;
            }
            case 2: {
                // dialogFragment
                com.fast.bee.vpn.proxy.hotspot.alert.fragment.AnnouncementDialogFragment dialogFragment = this.mDialogFragment;
                // alertInfo
                com.fast.bee.vpn.proxy.hotspot.alert.data.IAlertInfo alertInfo = this.mAlertInfo;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;
                // alertInfo != null
                boolean alertInfoJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                alertInfoJavaLangObjectNull = (alertInfo) != (null);
                // Both variables must be set, or the action button click does nothing. getActivity
                // can still return null for a detached fragment, and in that case null is what
                // sureAction receives.
                if (alertInfoJavaLangObjectNull) {




                    if (dialogFragmentJavaLangObjectNull) {



                        alertInfo.sureAction(dialogFragment.getActivity());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogFragment
        flag 1 (0x2L): alertInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
