/*
 * Tracks a single dirty flag with no views or observable fields behind it: invalidateAll sets the
 * flag and requests a rebind, executeBindings only clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

public final class FlagBinding extends ViewDataBinding {
    public long flags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock is the entire binding pass, so hasPendingBindings turns
            // false straight after.
            this.flags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.flags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.flags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, int status, Observable value) {
        return false;
    }

    public FlagBinding(Object bindings, View root, int localFieldCount) {
        super(bindings, root, localFieldCount);
    }
}
