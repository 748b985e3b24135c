/*
 * Binds a confirmation layout from two observed flags: state chooses the title and the second
 * button's text, while secondState disables that button and shows the included loader. The loader
 * is a child binding owned by this one, so invalidateAll, hasPendingBindings and executeBindings
 * each pass through to it after handling this binding's own bits. onFieldChange maps each flag's
 * change to its dirty bit. executeBindings snapshots the bits, computes values, then writes only
 * the views whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

/**
 * Shows a title, a button label and an included loader driven by two observed ObservableBoolean fields.
 * Dirty bit 0x1 means state changed, 0x2 means secondState changed, and 0x4 means rebind
 * everything.
 */
public final class ConfirmDialogBinding extends DualButtonBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    // include: ctrl_linear_loader
    public final PlaceholderBinding loaderBinding;
    public final AppCompatTextView titleView;

    static {
        includes = new IncludedLayouts(9);
        // Slot 1 contains one include: mapBindings inflates its child binding into slot 5, which
        // the constructor keeps as loaderBinding.
        includes.setIncludes(1, new String[]{"ctrl_linear_loader"}, new int[]{5}, new int[]{2131492904});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296820, 6);
        viewsWithIds.put(2131296365, 7);
        viewsWithIds.put(2131296368, 8);
    }

    public ConfirmDialogBinding(final View view) {
        // The 9-slot array takes slots 6 to 8 from the view IDs registered above and the rest from
        // binding tags and the include.
        this(view, ViewDataBinding.mapBindings(view, 9, ConfirmDialogBinding.includes, ConfirmDialogBinding.viewsWithIds));
    }

    private ConfirmDialogBinding(final View view, final Object[] array) {
        super((DataBindingComponent)null, view, (Button)array[8], (Button)array[3], (LinearLayoutCompat)array[1]);
        this.dirtyFlags = -1L;
        final LinearLayoutCompat contentLayout = (LinearLayoutCompat)array[7];
        final AppCompatTextView appCompatTextView = (AppCompatTextView)array[6];
        this.secondButton.setTag((Object)null);
        this.buttonBar.setTag((Object)null);
        ((ConstraintLayout)array[0]).setTag((Object)null);
        final Object boundObject = array[4];
        if (boundObject != null) {
            final View boundView = (View)boundObject;
        }
        this.loaderBinding = (PlaceholderBinding)array[5];
        if (this.loaderBinding != null) {
            // Linking the child back to this binding routes its rebind requests through this
            // binding, so both are updated in one pass.
            this.loaderBinding.containingBinding = this;
        }
        this.titleView = (AppCompatTextView)array[2];
        this.titleView.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ObservableBoolean state = this.state;
        final ObservableBoolean secondState = this.secondState;
        String title;
        String buttonText;
        // Runs on a state change (0x1) or a full rebind (0x4). A null state counts as false, and
        // each branch loads one of two string resources for the title and for the button.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            final boolean checked = state != null && state.value;
            dirtyFlags |= checked ? 272L : 136L;
            title = this.titleView.getResources().getString(checked ? 2131951891 : 2131951892);
            if (checked) {
                buttonText = this.secondButton.getResources().getString(2131951972);
            }
            else {
                buttonText = this.secondButton.getResources().getString(2131951890);
            }
        }
        else {
            title = null;
            buttonText = null;
        }
        boolean enabled = false;
        int loaderVisibility = 0;
        // When secondState is true, the button is disabled and the loader shown (VISIBLE, 0).
        // Otherwise the button is enabled and the loader is INVISIBLE (4), so it keeps its space
        // in the layout.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            final boolean checked = secondState != null && secondState.value;
            dirtyFlags |= checked ? 0x40L : 0x20L;
            enabled = !checked;
            loaderVisibility = checked ? 0 : 4;
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondButton, buttonText);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.secondButton.setEnabled(enabled);
            this.loaderBinding.root.setVisibility(loaderVisibility);
        }
        // Runs on every pass, whatever bits were set, so the loader applies its own pending
        // changes right after this binding's.
        this.loaderBinding.executePendingBindings();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding has no dirty bits; the result then depends on the loader
        // alone.
        return this.loaderBinding.hasPendingBindings();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        // The loader is invalidated too, so a full rebind also refreshes the included layout.
        this.loaderBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable sender) {
        if (localFieldId == 0) {
            final ObservableBoolean changedState = (ObservableBoolean)sender;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        // localFieldId 1 sets bit 0x2, which executeBindings reads as a secondState change, just
        // as id 0 sets 0x1 for state. A fieldId other than 0 is ignored.
        if (localFieldId == 1) {
            final ObservableBoolean changedSecondState = (ObservableBoolean)sender;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
