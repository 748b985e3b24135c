/*
 * Binds an ObservableBoolean to the visibility of the action button and to a message text chosen
 * from two string resources. Views are passed in already found rather than mapped from a layout.
 * Each pass copies and clears the dirty bits under the lock and, on bit value 1 or 2, applies the
 * visibility and the message together. A state change reported through onFieldChange sets bit
 * value 1.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class TextButtonRowBindingImpl extends TextButtonRowBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bit value 1 marks a change inside the state and value 2 a full rebind.
     */
    public long dirtyBits;

    static {
        VIEW_IDS = new SparseIntArray();
        TextButtonRowBindingImpl.VIEW_IDS.put(2131296820, 5);
        TextButtonRowBindingImpl.VIEW_IDS.put(2131296365, 6);
        TextButtonRowBindingImpl.VIEW_IDS.put(2131296368, 7);
        TextButtonRowBindingImpl.VIEW_IDS.put(2131296395, 8);
    }

    /**
     * There is no invalidateAll() call here, so nothing is bound until invalidateAll() is called and a pass runs.
     */
    public TextButtonRowBindingImpl(final DataBindingComponent bindingComponent, final View view, final Button button, final Button button2, final LinearLayoutCompat linearLayoutCompat, final AppCompatButton appCompatButton, final AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, button, button2, linearLayoutCompat, appCompatButton, appCompatTextView);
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
        // This starts as 0 (View.VISIBLE); only an active state switches it to 8 (View.GONE).
        int visibility = 0;
        String string;
        if (stateMask != 0L) {
            boolean active;
            if (state != null) {
                active = state.value;
            }
            else {
                // A null state counts as inactive, so the button stays visible and the inactive
                // message is shown.
                active = false;
            }
            if (stateMask != 0L) {
                dirty |= active ? 40L : 20L;
            }
            if (active) {
                visibility = 8;
            }
            Resources resources;
            int messageId;
            // Example: active picks 2131951884 and hides the action button; inactive picks
            // 2131951885 and shows it.
            if (active) {
                resources = this.messageView.getResources();
                messageId = 2131951884;
            }
            else {
                resources = this.messageView.getResources();
                messageId = 2131951885;
            }
            string = resources.getString(messageId);
        }
        else {
            string = null;
        }
        // Visibility and text are always written in the same pass, so they cannot fall out of step
        // with each other.
        if ((dirty & 0x3L) != 0x0L) {
            this.actionButton.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.messageView, string);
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
            this.dirtyBits = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable observable) {
        if (localFieldId != 0) {
            return false;
        }
        final ObservableBoolean field = (ObservableBoolean)observable;
        if (fieldId != 0) {
            return false;
        }
        // Setting the bit under the same lock as the copy-and-clear in executeBindings() means a
        // change is either seen by the running pass or left for the next one.
        synchronized (this) {
            this.dirtyBits |= 0x1L;
            return true;
        }
    }
}
