/*
 * Binds the service list screen: the ServicesAdapter is set on the ListView, and a tap on the
 * image view calls the activity's back handler. Setters set a bit in mDirtyFlags (0x1 adapter, 0x2
 * activity, 0x4 full rebind) and request a rebind; executeBindings takes and clears the bits and
 * updates only what they cover. Nothing is observed, so field changes never mark it dirty.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.view.View;

import com.fast.bee.vpn.proxy.hotspot.generated.callback.BindingClickListener;
import app.servicelist.adapter.ServicesAdapter;

public class ActivityServicesBindingImpl extends ActivityServicesBinding implements BindingClickListener.Listener {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener backClickListener;

    public ActivityServicesBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills three slots from tagged views: 0 root layout, 1 image, 2 list; no
        // views are looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ActivityServicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.servicesList.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new BindingClickListener(this, 1);
        // Field initializers, including the all-ones mDirtyFlags declared at the end of the class,
        // run before this body, so this call leaves the flags at exactly 0x4.
        invalidateAll();
    }

    /**
     * Sets only 0x4, which both masks in executeBindings include, so both the back listener and
     * the adapter are applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * An unknown id returns false and changes nothing; a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAdapter((ServicesAdapter) variable);
        }
        else if (7 == variableId) {
            setActivity((com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@androidx.annotation.Nullable ServicesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no mask of executeBindings, so a new activity redraws nothing; the click
     * callback picks it up at tap time.
     */
    @Override
    public void setActivity(@androidx.annotation.Nullable com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
        ServicesAdapter adapter = mAdapter;

        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is set only on a full rebind.
            this.imageView.setOnClickListener(backClickListener);
        }
        // 0x5 covers an adapter change or a full rebind; whatever mAdapter holds, null included,
        // is passed to the ListView.
        if ((dirtyFlags & 0x5L) != 0) {

            this.servicesList.setAdapter(adapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is ignored because the only listener, id 1, is the back one; a tap does nothing
        // while no activity is set.
        com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            // call handle back press
            activity.handleBackPress();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
