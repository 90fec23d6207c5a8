// Stand-in for the androidx.databinding runtime, which no registry here serves.
package androidx.databinding;

import java.util.ArrayList;

/**
 * An Observable that keeps its callbacks and tells each of them when a property changes.
 */
public class BaseObservable implements Observable {
    private final ArrayList<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Tells every callback that fieldId changed; 0 stands for the whole object. A callback may
     * remove itself while it is being told.
     */
    public void notifyPropertyChanged(int fieldId) {
        ArrayList<OnPropertyChangedCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : snapshot) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
