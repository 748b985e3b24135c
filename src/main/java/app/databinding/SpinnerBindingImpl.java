/*
 * Binds a spinner layout that has no bound expressions. The dirty bit only records that a rebind
 * was requested, and executeBindings clears it without touching any view. onFieldChange always
 * returns false because nothing is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.Observable;

public final class SpinnerBindingImpl extends SpinnerBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131296760, 1);
    }

    public SpinnerBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatSpinner spinner) {
        super(bindingComponent, root, spinner);
    }

    @Override
    public final void executeBindings() {
        // Clearing the bit is the whole rebind, so hasPendingBindings turns false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int bindingComponentLocalFieldId,
                                    Observable obj) {
        return false;
    }
}
