/*
 * Shows a label followed by a count in parentheses and enables or disables the row's check box
 * from the label. setLabel() and invalidateAll() set dirty bits and request a rebind.
 * executeBindings() clears the bits under the lock, builds the title and the enabled state, and
 * writes them only where the masks allow. No observable is watched.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

public final class SelectableTextBinding extends SelectableItemBinding {
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btnInfo, 3);
    }
    /**
     * Bits are 1 for state, 2 for label (from setLabel) and 4 for invalidateAll(). Mask 0x6 leaves out state,
     * so only a label change or invalidateAll() rechecks the check box.
     */
    public long dirtyBits;
    public SelectableTextBinding(DataBindingComponent component, View root, AppCompatCheckBox checkBox, AppCompatImageButton actionButton, AppCompatTextView titleLabel) {
        super(component, root, checkBox, actionButton, titleLabel);
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            dirtyBits |= 2;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The bits are read and cleared in one locked step, so a setLabel() call after this point
        // is kept for the next pass.
        long dirtyFlags = 0;
        int stateInt = 0;
        boolean valueBoolean = false;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        // state is read on every pass, but it reaches the views only when the bits trigger a pass.
        stateInt = this.state;
        String itemLabel = this.label;
        boolean stateZeroBoolean = false;
        CharSequence stringConcatItemLabelStateStringString = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // A state of 0 is shown with a fixed resource text in place of the number.
                stateZeroBoolean = stateInt == 0;

            if((dirtyFlags & 0x7L) != 0) {
                if (stateZeroBoolean) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

                // the check box stays disabled for this one label
                valueBoolean = (dirtyFlags & 0x6L) != 0
                        ? !TextUtils.equals(itemLabel, checkBox.getResources().getString(2131952052))
                        : false;
        }
        // Bit 8 is set only by the branch above when state is nonzero, so the number is turned
        // into text only when it will be shown.
        String stateString = (dirtyFlags & 0x8L) != 0 ? String.valueOf(stateInt) : null;
        if ((dirtyFlags & 0x7L) != 0) {
                // Example: label "L" with state 3 gives "L (3)"; with state 0, the resource text
                // fills the parentheses.
                stringConcatItemLabelStateStringString = TextUtils.concat(itemLabel, " (", stateZeroBoolean ? titleLabel.getResources().getString(2131951728) : stateString, ")");
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // TextUtils.equals is null-safe, so a null label counts as different from the
                // resource text and leaves the check box enabled.
                this.checkBox.setEnabled(valueBoolean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingAdapter.setText(this.titleLabel, stringConcatItemLabelStateStringString);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 4 is inside both masks, so a full rebind refreshes both the title and the check box.
            dirtyBits = 4;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localIndex, int localID, Observable event) {
        // Nothing is registered for observation, so no field change needs handling.
        return false;
    }

}
