package binding;

/**
 * Stand-in for androidx.databinding.ObservableField: a value (a String in the forms) that tells
 * its callbacks when another one is set. Set under the names its callers use (set, setValue, e).
 */
public class ObservableString extends FieldEvent {
    public Object value;

    public ObservableString() {
    }

    public ObservableString(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public void set(Object value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }

    public void setValue(Object value) {
        set(value);
    }

    public void e(Object value) {
        set(value);
    }
}
