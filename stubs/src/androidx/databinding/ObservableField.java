// Stand-in for the androidx.databinding runtime, which no registry here serves.
package androidx.databinding;

/**
 * Holds one value and tells its callbacks (field id 0) when a different value is set.
 */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
