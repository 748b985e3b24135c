package binding;

/**
 * Stand-in for androidx.databinding.ObservableBoolean: a boolean that tells its callbacks when it
 * changes. Set under the names its callers use (set, setValue, e).
 */
public class BooleanValue extends FieldEvent {
    public boolean value;

    public BooleanValue() {
    }

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }

    public void setValue(boolean value) {
        set(value);
    }

    public void e(boolean value) {
        set(value);
    }
}
