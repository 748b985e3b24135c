/*
 * Binds an ObservableBoolean to a switch and to a status text chosen from two string resources,
 * and attaches a check-change listener to the switch. The constructor maps nine view slots,
 * creates the callback and calls invalidateAll(). Each pass copies and clears the dirty bits. On
 * bit value 1 or 2 it sets the switch and the status from the state, and on bit value 2 it also
 * installs the listener. A state change reported through onFieldChange sets only bit value 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.BindingCallback;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.adapters.CheckChangeHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class SwitchRowBindingImpl extends SwitchRowBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * This is built once with 5 and this binding; each full rebind wraps it in a new
     * CheckChangeHandler.
     */
    public final BindingCallback checkListener;
    public long dirtyBits;
    public final AppCompatTextView statusView;

    static {
        VIEW_IDS = new SparseIntArray();
        SwitchRowBindingImpl.VIEW_IDS.put(2131296820, 5);
        SwitchRowBindingImpl.VIEW_IDS.put(2131296365, 6);
        SwitchRowBindingImpl.VIEW_IDS.put(2131296368, 7);
        SwitchRowBindingImpl.VIEW_IDS.put(2131296395, 8);
    }

    public SwitchRowBindingImpl(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 9, null, SwitchRowBindingImpl.VIEW_IDS));
    }

    private SwitchRowBindingImpl(final View view, final Object[] views) {
        // Slots 7 and 8 become the left and right buttons, slot 2 the switch and slot 1 the row;
        // the status text comes from slot 3.
        super(null, view, (Button)views[7], (SwitchCompat)views[2], (Button)views[8], (LinearLayoutCompat)views[1]);
        final LinearLayoutCompat innerLayout = (LinearLayoutCompat)views[6];
        final AppCompatTextView headerText = (AppCompatTextView)views[5];
        this.checkListener = new BindingCallback(5, this);
        this.dirtyBits = -1L;
        this.switchView.setTag(null);
        this.rowLayout.setTag(null);
        ((ConstraintLayout)views[0]).setTag(null);
        final Object child4 = views[4];
        if (child4 != null) {
            final View childView4 = ((View)child4);
        }
        this.statusView = (AppCompatTextView)views[3];
        this.statusView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        final ObservableBoolean state = this.state;
        final long stateMask = dirty & 0x3L;
        // Starting at false means a null state leaves the switch unchecked and selects the
        // unchecked status string.
        boolean checked = false;
        String string;
        if (stateMask != 0L) {
            if (state != null) {
                checked = state.value;
            }
            if (stateMask != 0L) {
                dirty |= checked ? 8L : 4L;
            }
            // Example: checked true shows string 2131951878, and false shows 2131951879.
            string = this.statusView.getResources().getString(checked ? 2131951878 : 2131951879);
        }
        else {
            string = null;
        }
        if ((dirty & 0x3L) != 0x0L) {
            final SwitchCompat switchView = this.switchView;
            // setChecked is skipped when the switch already matches. This block runs before the
            // listener block, so on the first pass the initial value is applied before any handler
            // is attached.
            if (switchView.isChecked() != checked) {
                switchView.setChecked(checked);
            }
            TextViewBindingAdapter.setText(this.statusView, string);
        }
        if ((dirty & 0x2L) != 0x0L) {
            final SwitchCompat switchView2 = this.switchView;
            final BindingCallback checkListener = this.checkListener;
            if (checkListener == null) {
                switchView2.setOnCheckedChangeListener(null);
            }
            else {
                switchView2.setOnCheckedChangeListener(new CheckChangeHandler(checkListener));
            }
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
            // Value 2 also satisfies the 0x3 mask, so a full pass rewrites the switch and status
            // as well as the listener. The assignment replaces pending bits rather than adding to
            // them.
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
