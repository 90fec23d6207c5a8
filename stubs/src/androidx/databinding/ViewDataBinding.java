// Stand-in for the androidx.databinding runtime, which no registry here serves.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base of the generated bindings. A change marks the binding dirty and asks for a rebind, which
 * runs later on the main looper: the bindings' constructors call invalidateAll before their
 * variables are set, and several changes in a row are applied in one pass.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Observable[] mRegistered;
    private final FieldListener[] mListeners;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is the number of observables the subclass registers, ids 0 to count - 1.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mRegistered = new Observable[localFieldCount];
        mListeners = new FieldListener[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Marks what the change of observable localFieldId touches; true asks for a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Writes the dirty values into the views.
     */
    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /**
     * Applies the pending changes now. Called during a pass, it asks for another pass instead.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Runs executePendingBindings on the main looper; asks once while a rebind is waiting.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Watches observable under localFieldId, dropping whatever was watched there before. True
     * when the observable is a different one.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mRegistered[localFieldId] == observable) {
            return false;
        }
        if (mRegistered[localFieldId] != null) {
            mRegistered[localFieldId].removeOnPropertyChangedCallback(mListeners[localFieldId]);
            mListeners[localFieldId] = null;
        }
        mRegistered[localFieldId] = observable;
        if (observable != null) {
            mListeners[localFieldId] = new FieldListener(this, localFieldId);
            observable.addOnPropertyChangedCallback(mListeners[localFieldId]);
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Observable sender, int fieldId) {
        if (mRegistered[localFieldId] == sender && onFieldChange(localFieldId, sender, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Stores this binding on its root, where DataBindingUtil.bind finds it. The bindings clear the
     * root's marker tag before they call this.
     */
    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /**
     * The binding stored on view by setRootTag, or null.
     */
    static ViewDataBinding getBinding(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * Collects the views of a freshly inflated layout into an array of numBindings slots: a view
     * tagged "layout/<name>_N" or "binding_N" goes to slot N, an untagged view whose id is in
     * viewsWithIds to the slot given there. includes is for included layouts, which no layout
     * here has, so it is always null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String
                && (((String) tag).startsWith("layout") || ((String) tag).startsWith("binding_"))) {
            String text = (String) tag;
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /**
     * Holds its binding weakly, so a long-lived observable (a view model's field) does not keep a
     * finished screen's binding and views alive.
     */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            ViewDataBinding target = binding.get();
            if (target == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else {
                target.handleFieldChange(localFieldId, sender, fieldId);
            }
        }
    }
}
