/*
 * Binds only BaseObservable fields through one fixed callback, whereas the library's WeakListener
 * is generic and also handles lists, maps and LiveData through an ObservableReference.
 */
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Stand-in for androidx.databinding.WeakListener: holds a binding weakly, the slot it observes,
 * the observed field (listener) and the callback (observer) registered on that field.
 */
public final class WeakListener extends WeakReference<ViewDataBinding> {
    public final int fieldIndex;
    public final Observable.OnPropertyChangedCallback observer;
    public BaseObservable listener;

    public WeakListener(ViewDataBinding binding, int fieldIndex, Observable.OnPropertyChangedCallback observer, ReferenceQueue queue) {
        super(binding, queue);
        this.fieldIndex = fieldIndex;
        this.observer = observer;
    }

    /** Moves the callback from the field observed so far to this one (null: to none). */
    public void setTarget(BaseObservable target) {
        unregister();
        listener = target;
        if (target != null) {
            target.addOnPropertyChangedCallback(observer);
        }
    }

    public boolean unregister() {
        BaseObservable old = listener;
        listener = null;
        if (old == null) {
            return false;
        }
        old.removeOnPropertyChangedCallback(observer);
        return true;
    }
}
