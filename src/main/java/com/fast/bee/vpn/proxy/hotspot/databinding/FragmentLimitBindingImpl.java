/*
 * Binds the limit dialog layout to its LimitDialogFragment. On the first full bind the single
 * action button gets one click callback, and a click finishes the fragment's host activity. The
 * fragment is read only when the click happens, so setDialogFragment just records a dirty bit and
 * asks for a rebind. The title, content and upgrade image are found by ID, but this binding never
 * writes to them.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.bee.vpn.proxy.hotspot.generated.callback.ClickListener;

public class FragmentLimitBindingImpl extends FragmentLimitBinding implements ClickListener.Listener{

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2, 3 and 4 hold views found by ID. Slot 0 (the root) and slot 1 (the action
        // button) come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.upgradeImg, 2);
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.title, 3);
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.content, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button actionButton;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentLimitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in total, one more than the highest index (4) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Sets the flags to 0x2 and schedules the first pass, which attaches the button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Id 5 is the only variable this binding accepts; any other id returns false.
        if (5 == variableId) {
            setDialogFragment((com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogFragment(@Nullable com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment DialogFragment) {

        this.mDialogFragment = DialogFragment;
        synchronized(this) {
            // executeBindings never tests 0x1. It only makes hasPendingBindings report true until
            // the next pass clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so that bits set during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
    }

    /**
     * There is no switch on sourceId: the only callback created here has id 1, and the id is
     * ignored.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // dialogFragment
        com.fast.bee.vpn.proxy.hotspot.alert.fragment.LimitDialogFragment dialogFragment = this.mDialogFragment;
        // dialogFragment != null
        boolean dialogFragmentJavaLangObjectNull = false;



        dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
        // A null fragment ignores the click. requireActivity throws IllegalStateException when the
        // fragment is not attached to an activity.
        if (dialogFragmentJavaLangObjectNull) {




            dialogFragment.requireActivity().finish();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
