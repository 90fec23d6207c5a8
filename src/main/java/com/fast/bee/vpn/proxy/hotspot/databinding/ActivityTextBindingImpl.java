/*
 * Binds a text screen to a ShowTextActivity: the activity's observable title fills titleText and
 * contentText, its observable content fills bodyText, and a tap on backImage finishes the
 * activity. Setting the activity or a change in either observable sets a bit and requests a
 * rebind; executeBindings snapshots and clears the bits, rereads the affected fields and
 * re-registers observers on them.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import com.fast.bee.vpn.proxy.hotspot.generated.callback.BindingClickListener;

/**
 * Bits in mDirtyFlags: 0x1 body, 0x2 title, 0x4 activity, 0x8 full rebind. Registration 0 is
 * content and 1 is title.
 */
public class ActivityTextBindingImpl extends ActivityTextBinding implements BindingClickListener.Listener {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView backImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView bodyText;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener backClickListener;

    public ActivityTextBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots from tagged views: 0 root, 1 contentText (handed to the superclass), 2 back
        // image, 3 title, 4 body.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ActivityTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers registration 0 (activity.content) and registration 1
        // (activity.title).
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[2];
        this.backImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[4];
        this.bodyText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x8; both 0xd and 0xe contain it, so every text is reread and the back listener is
     * set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only variable id 9 is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setActivity((com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in both read masks, so a new activity moves both registrations to its fields;
     * with a null activity they are unregistered and all three texts get null.
     */
    @Override
    public void setActivity(@androidx.annotation.Nullable com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Slot 0 goes to the body handler and slot 1 to the title handler, the same numbering
     * updateRegistration uses in executeBindings; if they disagreed, a change would refresh the
     * wrong text.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityBody(fieldId);
            case 1 :
                return onChangeActivityTitle(fieldId);
        }
        return false;
    }
    /**
     * Worked case: setting activity.title reaches slot 1 with fieldId 0 and sets 0x2; the next
     * pass then runs only the 0xe blocks and leaves bodyText alone.
     */
    public final boolean onChangeActivityTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeActivityBody(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock; each write below uses the same mask as the read
     * that fills its value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityTitleGet = null;
        java.lang.String activityBodyGet = null;
        androidx.databinding.ObservableField<java.lang.String> activityTitle = null;
        androidx.databinding.ObservableField<java.lang.String> activityBody = null;
        com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity activity = mActivity;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a full rebind, an activity change or a body change.
            if ((dirtyFlags & 0xdL) != 0) {
                        if (activity != null) {
                            // read Activity.body
                            activityBody = activity.content;
                        }
                        // Registers slot 0 on the current content field, replacing any previous
                        // one, so its later changes reach onChangeActivityBody.
                        updateRegistration(0, activityBody);


                        if (activityBody != null) {
                            // read Activity.body.get()
                            activityBodyGet = activityBody.get();
                        }
            }
            // 0xe covers a full rebind, an activity change or a title change.
            if ((dirtyFlags & 0xeL) != 0) {
                        if (activity != null) {
                            // read Activity.title
                            activityTitle = activity.title;
                        }
                        updateRegistration(1, activityTitle);


                        if (activityTitle != null) {
                            // read Activity.title.get()
                            activityTitleGet = activityTitle.get();
                        }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.backImage.setOnClickListener(backClickListener);
        }
        // Both titleText and contentText are set from the title string.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activityTitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, activityTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, activityBodyGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mActivity at tap time; with no activity set the tap does nothing.
        com.fast.bee.vpn.proxy.hotspot.ui.showtext.ShowTextActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            // call close activity
            activity.finish();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
