/*
 * Binds an ObservableBoolean state to the text of the second button and of a label view, picking
 * one of two string resources for each. The constructor maps the inflated views into slots, clears
 * their binding tags and calls invalidateAll(), which schedules the first pass. After that, a
 * state change marks bit value 1 through onFieldChange. executeBindings() copies and clears the
 * dirty bits, reads the state once and updates both texts together.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class ButtonRowBindingImpl extends ButtonRowBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyBits;
    /**
     * This label exists only in the subclass, so it is taken from slot 2 here rather than passed
     * up.
     */
    public final AppCompatTextView labelView;

    static {
        VIEW_IDS = new SparseIntArray();
        ButtonRowBindingImpl.VIEW_IDS.put(2131296820, 5);
        ButtonRowBindingImpl.VIEW_IDS.put(2131296365, 6);
        ButtonRowBindingImpl.VIEW_IDS.put(2131296368, 7);
    }

    public ButtonRowBindingImpl(final View view) {
        // mapBindings fills an array of 8 slots: tagged views go to their tag index and id-only
        // views go to the indexes in VIEW_IDS.
        this(view, ViewDataBinding.mapBindings(view, 8, null, ButtonRowBindingImpl.VIEW_IDS));
    }

    private ButtonRowBindingImpl(final View view, final Object[] views) {
        // Slots 7, 3 and 1 become the first button, the second button and the bar, and are stored
        // by the base class before this constructor goes on.
        super(null, view, (Button)views[7], (Button)views[3], (LinearLayoutCompat)views[1]);
        final LinearLayoutCompat innerLayout = (LinearLayoutCompat)views[6];
        final AppCompatTextView headerText = (AppCompatTextView)views[5];
        this.dirtyBits = -1L;
        this.secondButton.setTag(null);
        this.buttonBar.setTag(null);
        ((ConstraintLayout)views[0]).setTag(null);
        final Object child4 = views[4];
        if (child4 != null) {
            final View childView4 = ((View)child4);
        }
        this.labelView = (AppCompatTextView)views[2];
        this.labelView.setTag(null);
        this.setRootTag(view);
        // This must run last, after every view field is set, because the pass it schedules writes
        // to secondButton and labelView.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change arriving during the
            // pass sets fresh bits and gets its own pass.
            dirty = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        final ObservableBoolean state = this.state;
        // Bit value 1 (state changed) and bit value 2 (full rebind) both lead to recomputing the
        // texts; a null state counts as inactive.
        final long stateMask = dirty & 0x3L;
        String buttonText;
        String labelText;
        if (stateMask != 0L) {
            boolean active;
            if (state != null) {
                active = state.value;
            }
            else {
                active = false;
            }
            if (stateMask != 0L) {
                dirty |= active ? 40L : 20L;
            }
            // Example: state.value true picks 2131951972 for the button and 2131951881 for the
            // label; false or a null state picks 2131951754 and 2131951882.
            buttonText = this.secondButton.getResources().getString(active ? 2131951972 : 2131951754);
            final Resources resources = this.labelView.getResources();
            int labelId;
            if (active) {
                labelId = 2131951881;
            }
            else {
                labelId = 2131951882;
            }
            labelText = resources.getString(labelId);
        }
        else {
            buttonText = null;
            labelText = null;
        }
        if ((dirty & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondButton, buttonText);
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending bit value 1. That is harmless, because value 2
            // also passes the 0x3 mask and the full pass re-reads the state.
            this.dirtyBits = 2L;
        }
        this.requestRebind();
    }

    /**
     * Only field 0 of local field 0 marks bit 0; the cast throws first if the observable is not a
     * ObservableBoolean.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable observable) {
        if (localFieldId != 0) {
            return false;
        }
        final ObservableBoolean field = (ObservableBoolean)observable;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyBits |= 0x1L;
            return true;
        }
    }
}
