/*
 * Binds a disconnect-confirmation layout to a ServicesActivity. It finds the cancel and confirm
 * buttons and gives each its own click callback. Both callbacks come back through onClick,
 * identified by the id each was created with. The activity is read only when a click happens, so
 * setActivity just marks a dirty bit and asks for a rebind. executeBindings does real work only
 * for the full-invalidate bit set at construction. Cancel dismisses the activity's dialog. Confirm
 * also selects the pending service, returns it in a result Intent and finishes the activity.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.bee.vpn.proxy.hotspot.R;
import com.fast.bee.vpn.proxy.hotspot.generated.callback.ClickListener;
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData;

import kotlin.jvm.internal.Intrinsics;

public class DisconnectAlertBindingImpl extends DisconnectAlertBinding implements ClickListener.Listener{

    /**
     * Views with no binding expression are found by resource ID instead of by binding tag. Here
     * contentText goes into slot 3 of the four-slot bindings array; slots 0 to 2 are filled from
     * the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentText, 3);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public DisconnectAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 4-slot array in the order the
        // private constructor reads it: 0 root layout, 1 cancel button, 2 confirm button, 3
        // content text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DisconnectAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        // Clears the binding tag that mapBindings used to locate each view, so the view's tag no
        // longer holds a binding marker.
        this.cancelButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // The id given to each ClickListener comes back as sourceId in onClick: 1 for cancel, 2
        // for confirm. Changing an id here means changing the matching case label.
        mCallback2 = new ClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x2 and schedules the first executeBindings,
        // which attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending activity bit is dropped;
                // that loses nothing because executeBindings never tests 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable this binding accepts. Any other id returns false, telling the
        // caller the value was not taken. An object of the wrong type throws ClassCastException at
        // the cast.
        if (7 == variableId) {
            setActivity((com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity Activity) {

        this.mActivity = Activity;
        synchronized(this) {
            // No expression in executeBindings depends on bit 0x1, because onClick reads mActivity
            // directly when a click happens. The bit only makes hasPendingBindings report true
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 7 that setVariable maps to this setter.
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
        // Copies the flags and clears them under the lock. A setter that runs on another thread
        // during binding then sets fresh bits for the next pass, and those bits are not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate (0x2) attaches the listeners. For example, after setActivity
        // alone the flags are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // activity
                com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity activity = this.mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // Cancel: if no activity has been set, the click is ignored. Otherwise only the
                // activity's dialog is dismissed, and only if one exists.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    AlertDialog alertDialog = activity.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
                break;
            }
            case 2: {
                // activity
                com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity activity = this.mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // Confirm: the dialog is dismissed first, before the pending service is checked.
                // So a missing service still leaves the dialog closed.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    AlertDialog alertDialog = activity.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    ServiceData pendingService = activity.pendingService;
                    // A null pending service throws NullPointerException through Kotlin's
                    // Intrinsics, so nothing is selected and no result is set.
                    if (pendingService == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // selectService runs before the Intent is built. The extra below reads
                    // activity.selectedService afterwards, so it carries whatever state
                    // selectService leaves behind.
                    activity.selectService(pendingService);
                    activity.hasResult = true;
                    // hand the chosen service back to the caller
                    Intent intent = new Intent();
                    // The result intent carries choiceInfo under "KeyChoiceInfo".
                    intent.putExtra("KeyChoiceInfo", activity.selectedService);
                    if (activity.hasResult) {
                        activity.setResult(android.app.Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(android.app.Activity.RESULT_CANCELED, intent);
                    }
                    // Finishing the activity delivers the result set just above to whichever
                    // caller started it for a result.
                    activity.finish();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
