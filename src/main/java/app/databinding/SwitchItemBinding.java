/*
 * Binds an ObservableBoolean to a SwitchCompat and attaches a check-change listener, on a screen
 * that also holds a toolbar, an action button, a spinner and a submit button. The constructor maps
 * ten view slots, creates the callback and calls invalidateAll(). Each pass copies and clears the
 * dirty bits. It sets the switch from the state when bit value 1 or 2 is set, and attaches the
 * listener only when bit value 2 is set. A state change reported through onFieldChange sets bit
 * value 1, so it updates only the checked state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.BindingCallback;
import app.adapters.CheckChangeHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class SwitchItemBinding extends ItemSpinnerBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * This is created once in the constructor with 4 and this binding, then wrapped in a new
     * CheckChangeHandler on each full rebind.
     */
    public final BindingCallback checkListener;
    public long dirtyBits;
    public final SwitchCompat switchView;

    static {
        VIEW_IDS = new SparseIntArray();
        SwitchItemBinding.VIEW_IDS.put(2131296843, 6);
        SwitchItemBinding.VIEW_IDS.put(2131296346, 7);
        SwitchItemBinding.VIEW_IDS.put(2131296775, 8);
        SwitchItemBinding.VIEW_IDS.put(2131296760, 9);
    }

    public SwitchItemBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 10, null, SwitchItemBinding.VIEW_IDS));
    }

    private SwitchItemBinding(final View view, final Object[] views) {
        // Slots 7, 9 and 8 become the action button, the spinner and the submit button; the switch
        // comes from slot 2.
        super(null, view, (AppCompatImageButton)views[7], (AppCompatSpinner)views[9], (AppCompatButton)views[8]);
        final Toolbar toolbar = (Toolbar)views[6];
        this.checkListener = new BindingCallback(4, this);
        // All bits set here are replaced by invalidateAll() below, which leaves only value 2, the full-rebind
        // bit.
        this.dirtyBits = -1L;
        ((ConstraintLayout)views[0]).setTag(null);
        ((LinearLayoutCompat)views[1]).setTag(null);
        final Object child3 = views[3];
        if (child3 != null) {
            final View childView3 = ((View)child3);
        }
        final Object child4 = views[4];
        if (child4 != null) {
            final View childView4 = ((View)child4);
        }
        final Object child5 = views[5];
        if (child5 != null) {
            final View childView5 = ((View)child5);
        }
        this.switchView = (SwitchCompat)views[2];
        this.switchView.setTag(null);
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
        boolean checked;
        // A null state counts as unchecked.
        if (stateMask != 0L && state != null) {
            checked = state.value;
        }
        else {
            checked = false;
        }
        // The switch is touched only when its checked state differs from the target. On the first
        // pass this runs before the listener block, so the initial value is applied before any
        // handler is attached.
        if (stateMask != 0L && this.switchView.isChecked() != checked) {
            this.switchView.setChecked(checked);
        }
        // Bit 1 is set on a full rebind, so the listener is attached once
        if ((dirty & 0x2L) != 0x0L) {
            final SwitchCompat switchView = this.switchView;
            final BindingCallback checkListener = this.checkListener;
            if (checkListener == null) {
                switchView.setOnCheckedChangeListener(null);
            }
            else {
                switchView.setOnCheckedChangeListener(new CheckChangeHandler(checkListener));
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
            // The assignment drops any pending bit value 1, but value 2 also passes the 0x3 mask,
            // so the switch state is still re-read.
            this.dirtyBits = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable observable) {
        if (localFieldId != 0) {
            return false;
        }
        // The cast runs before the fieldId check, so an observable that is not a ObservableBoolean throws even
        // for an unwatched field id.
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
