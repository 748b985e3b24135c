package androidx.databinding;

/**
 * Stand-in for androidx.databinding.PropertyChangedInverseListener: added to an included binding,
 * it calls onChange when that binding's property (BR id given here) or the whole binding changes.
 */
public abstract class PropertyChangedInverseListener extends Observable.OnPropertyChangedCallback
        implements InverseBindingListener {
    public final int propertyId;

    public PropertyChangedInverseListener(int propertyId) {
        this.propertyId = propertyId;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        if (propertyId == this.propertyId || propertyId == 0) {
            onChange();
        }
    }
}
