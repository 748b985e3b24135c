package app.binding;

import androidx.databinding.Observable;

import binding.FieldEvent;

/**
 * Stand-in for androidx.databinding.Observable.OnPropertyChangedCallback with the arguments in the
 * order the app's listeners take them. Subclasses override the change method under one of the
 * names the callers use: onFieldChanged, onPropertyChanged or a.
 */
public abstract class FieldListener extends Observable.OnPropertyChangedCallback {
    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        onFieldChanged(propertyId, (FieldEvent) sender);
    }

    public void onFieldChanged(int propertyId, FieldEvent sender) {
        onPropertyChanged(propertyId, sender);
    }

    public void onPropertyChanged(int propertyId, FieldEvent sender) {
        a(propertyId, sender);
    }

    public void a(int propertyId, FieldEvent sender) {
    }
}
