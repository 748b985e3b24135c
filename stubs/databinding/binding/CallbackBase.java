package binding;

import androidx.databinding.InverseBindingListener;

import app.binding.FieldListener;

/**
 * Stand-in for androidx.databinding.PropertyChangedInverseListener: added to an included binding,
 * it calls onChange when that binding's property (BR id given here) or the whole binding changes.
 */
public abstract class CallbackBase extends FieldListener implements InverseBindingListener {
    public final int propertyId;

    public CallbackBase(int propertyId) {
        this.propertyId = propertyId;
    }

    @Override
    public void onFieldChanged(int propertyId, FieldEvent sender) {
        if (propertyId == this.propertyId || propertyId == 0) {
            onChange();
        }
    }
}
