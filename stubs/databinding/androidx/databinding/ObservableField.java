package androidx.databinding;

/**
 * Stand-in for androidx.databinding.ObservableField: a value (a String in the forms) that tells
 * its callbacks when another one is set.
 */
public class ObservableField<T> extends BaseObservable {
    /**
     * Public here, so a direct write skips notifyChange; androidx keeps the value private.
     */
    public T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
