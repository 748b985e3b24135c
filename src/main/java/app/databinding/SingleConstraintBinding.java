/*
 * Serves a layout with no bound data: executeBindings only clears the flag, invalidateAll sets bit
 * 1 and requests a rebind, and onFieldChange never marks anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

public final class SingleConstraintBinding extends ConstraintRootBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        (viewsWithIds = new SparseIntArray()).put(2131296487, 1);
    }

    /**
     * Unlike the other bindings here, the views are passed in directly and invalidateAll is not
     * called, so dirtyFlags stays 0 and hasPendingBindings returns false until something
     * invalidates it.
     */
    public SingleConstraintBinding(final DataBindingComponent bindingComponent, final View view, final ConstraintLayout constraintLayout) {
        super(bindingComponent, view, constraintLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable sender) {
        return false;
    }
}
