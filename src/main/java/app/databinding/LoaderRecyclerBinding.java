/*
 * Binds a loading flag and a DeviceRecord to a screen with a list container, a loader include and
 * an included device row. The constructor maps views, links each include back to this binding and
 * calls invalidateAll(), which also invalidates both includes. Each pass copies and clears the
 * dirty bits, swaps the loader and container visibility from the flag, pushes the record into the
 * row and then flushes both includes. For that reason, hasPendingBindings() also reports work
 * pending in either include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.safety.DeviceRecord;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

public final class LoaderRecyclerBinding extends RecyclerBindingBase {
    public static final IncludedLayouts includes;
    public static final SparseIntArray VIEW_IDS;
    public final LinearLayoutCompat containerLayout;
    public long dirtyBits;
    public final PlaceholderBinding loaderInclude;

    static {
        // There are seven view slots: the root at slot 0 includes the loader layout at slot 2, and
        // the container at slot 1 includes the device layout at slot 3.
        includes = new IncludedLayouts(7);
        LoaderRecyclerBinding.includes.setIncludes(0, new String[] { "ctrl_linear_loader" }, new int[] { 2 }, new int[] { 2131492904 });
        LoaderRecyclerBinding.includes.setIncludes(1, new String[] { "cmp_device" }, new int[] { 3 }, new int[] { 2131492895 });
        VIEW_IDS = new SparseIntArray();
        LoaderRecyclerBinding.VIEW_IDS.put(2131296843, 4);
        LoaderRecyclerBinding.VIEW_IDS.put(2131296346, 5);
        LoaderRecyclerBinding.VIEW_IDS.put(2131296555, 6);
    }

    public LoaderRecyclerBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 7, LoaderRecyclerBinding.includes, LoaderRecyclerBinding.VIEW_IDS));
    }

    private LoaderRecyclerBinding(final View view, final Object[] views) {
        super(null, view, (AppCompatImageButton)views[5], (SelectableRowBinding)views[3], (RecyclerView)views[6]);
        final Toolbar toolbar = (Toolbar)views[4];
        this.dirtyBits = -1L;
        if (this.deviceView != null) {
            // Setting containingBinding ties the include to this binding, so its rebinds are
            // driven through this binding's passes.
            this.deviceView.containingBinding = this;
        }
        this.loaderInclude = (PlaceholderBinding)views[2];
        if (this.loaderInclude != null) {
            this.loaderInclude.containingBinding = this;
        }
        ((ConstraintLayout)views[0]).setTag(null);
        (this.containerLayout = (LinearLayoutCompat)views[1]).setTag(null);
        this.setRootTag(view);
        // invalidateAll() dereferences both includes without a check, so slots 2 and 3 must be
        // filled by this point.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        final DeviceRecord model = this.model;
        final ObservableBoolean state = this.state;
        // Bit value 1 marks a state change and value 4 a full rebind; either one recomputes both
        // visibilities.
        final long stateMask = dirty & 0x5L;
        int loaderVisibility = 0;
        int visibility;
        if (stateMask != 0L) {
            boolean loading;
            if (state != null) {
                loading = state.value;
            }
            else {
                loading = false;
            }
            if (stateMask != 0L) {
                dirty |= loading ? 80L : 40L;
            }
            // The list container and the loader are shown alternately
            visibility = loading ? 8 : 0;
            // Example: loading true gives the container 8 (View.GONE) and the loader 0
            // (View.VISIBLE); loading false or a null state gives the reverse.
            if (!loading) {
                loaderVisibility = 8;
            }
        }
        else {
            visibility = 0;
        }
        // This runs on bit value 2 or on a full rebind, so a null model is also pushed to the row.
        if ((dirty & 0x6L) != 0x0L) {
            this.deviceView.setItem(model);
        }
        if ((dirty & 0x4L) != 0x0L) {
            this.deviceView.setSelected(Boolean.TRUE);
        }
        if ((dirty & 0x5L) != 0x0L) {
            this.loaderInclude.root.setVisibility(loaderVisibility);
            this.containerLayout.setVisibility(visibility);
        }
        // Both includes are flushed on every pass, even one where none of this binding's bits were
        // set, so their own pending work is applied here.
        this.loaderInclude.executePendingBindings();
        this.deviceView.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0L) {
                return true;
            }
        }
        if (this.loaderInclude.hasPendingBindings()) {
            return true;
        }
        if (this.deviceView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks this binding for a full rebind and resets both includes before requestRebind() runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 4 is inside all three masks in executeBindings(), so the next pass updates the
            // row, its selection and both visibilities.
            this.dirtyBits = 4L;
        }
        this.loaderInclude.invalidateAll();
        this.deviceView.invalidateAll();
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
        synchronized (this) {
            this.dirtyBits |= 0x1L;
            return true;
        }
    }
}
