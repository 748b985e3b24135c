package app.binding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import binding.BindingInflater;
import binding.FieldEvent;

/**
 * Stand-in for androidx.databinding.WeakListener: holds a binding weakly, the slot it observes,
 * the observed field (listener) and the callback (observer) registered on that field.
 */
public final class WeakListenerRef extends WeakReference<BindingInflater> {
    public final int fieldIndex;
    public final FieldListener observer;
    public FieldEvent listener;

    public WeakListenerRef(BindingInflater binding, int fieldIndex, FieldListener observer, ReferenceQueue queue) {
        super(binding, queue);
        this.fieldIndex = fieldIndex;
        this.observer = observer;
    }

    /** Moves the callback from the field observed so far to this one (null: to none). */
    public void setTarget(FieldEvent target) {
        unregister();
        listener = target;
        if (target != null) {
            target.addOnPropertyChangedCallback(observer);
        }
    }

    public boolean unregister() {
        FieldEvent old = listener;
        listener = null;
        if (old == null) {
            return false;
        }
        old.removeOnPropertyChangedCallback(observer);
        return true;
    }
}
