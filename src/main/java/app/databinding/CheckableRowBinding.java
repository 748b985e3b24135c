/*
 * Shows either the inner root layout or the extra container of a checkable row, depending on one
 * observed ObservableBoolean. A change to that flag reaches onFieldChange, which marks bit 0x1,
 * and invalidateAll marks bit 0x2 for a full rebind. executeBindings later reads and clears the
 * bits under the lock and applies both visibilities together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class CheckableRowBinding extends ActionRowBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final ConstraintLayout root;

    static {
        (viewsWithIds = new SparseIntArray()).put(2131296589, 3);
        CheckableRowBinding.viewsWithIds.put(2131296544, 4);
        CheckableRowBinding.viewsWithIds.put(2131296559, 5);
        CheckableRowBinding.viewsWithIds.put(2131296347, 6);
    }

    /**
     * mapBindings fills a 7-slot array: slots 3 to 6 come from the view IDs registered above, and
     * the lower slots come from the layout's binding tags.
     */
    public CheckableRowBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 7, null, CheckableRowBinding.viewsWithIds));
    }

    private CheckableRowBinding(final View view, final Object[] array) {
        super((DataBindingComponent)null, view, (AppCompatImageButton)array[6], (LinearLayoutCompat)array[4], (AppCompatImageButton)array[5], (AppCompatTextView)array[3], (LinearLayoutCompat)array[2]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        (this.root = (ConstraintLayout)array[1]).setTag((Object)null);
        // Like the two layouts above, the extra container's binding tag is cleared once
        // mapBindings has located it.
        this.extraContainer.setTag((Object)null);
        this.setRootTag(view);
        // Replaces the -1 set above with the full-rebind bit and schedules the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change that arrives mid-bind sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ObservableBoolean item = this.item;
        int rootVisibility = 0;
        int extraVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null item counts as unchecked. When checked, root is VISIBLE (0) and the extra
            // container is GONE (8); unchecked gives the reverse. Bits 0x4 to 0x20 only record the
            // branch taken and are not read again.
            final boolean checked = item != null && item.value;
            dirtyFlags |= checked ? 32L : 16L;
            rootVisibility = checked ? 0 : 8;
            dirtyFlags |= !checked ? 8L : 4L;
            extraVisibility = checked ? 8 : 0;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.root.setVisibility(rootVisibility);
            this.extraContainer.setVisibility(extraVisibility);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable sender) {
        // Only localFieldId 0 exists here, and only a fieldId of 0 marks the row dirty; returning
        // true lets the base class request a rebind.
        if (localFieldId == 0) {
            final ObservableBoolean booleanValue = (ObservableBoolean)sender;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
