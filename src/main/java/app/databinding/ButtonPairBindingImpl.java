/*
 * Concrete binding for the button-pair layout that binds no expressions: its only state is a dirty
 * flag, which invalidateAll() sets and executeBindings() clears. invalidateAll() marks work and
 * requests a rebind, hasPendingBindings() reports the flag, and the pass clears it under the same
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

public final class ButtonPairBindingImpl extends ButtonPairBinding {
    /**
     * Table from view id to slot index in the form mapBindings reads; the entries use slots 3 to
     * 8.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyBits;

    static {
        VIEW_IDS = new SparseIntArray();
        ButtonPairBindingImpl.VIEW_IDS.put(2131296820, 3);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296589, 4);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296507, 5);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296365, 6);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296368, 7);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296395, 8);
    }

    /**
     * There is no invalidateAll() call here, so dirtyBits stays 0 and hasPendingBindings() reports no pending work until invalidateAll() is
     * called.
     */
    public ButtonPairBindingImpl(final DataBindingComponent bindingComponent, final View view, final Button button, final Button button2, final LinearLayoutCompat linearLayoutCompat, final AppCompatButton appCompatButton, final AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, button, button2, linearLayoutCompat, appCompatButton, appCompatTextView);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock keeps the flag consistent with hasPendingBindings() and
        // invalidateAll(), which read and write it under the same monitor.
        synchronized (this) {
            this.dirtyBits = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    /**
     * Value 1 marks a pending pass, which executeBindings() then clears without touching any view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable observable) {
        // The superclass was given zero observable fields, so there is no field change to record
        // and false is returned.
        return false;
    }
}
