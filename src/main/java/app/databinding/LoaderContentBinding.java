/*
 * Switches a screen between a loading indicator and an expandable list, driven by one observable
 * flag. The constructor maps the layout's views, links the included loader layout as a child
 * binding and forces a full first pass. A change of the flag arrives through onFieldChange() as a
 * dirty bit, and executeBindings() turns that bit into complementary visibilities. Pending state,
 * invalidation and execution are all passed down to the child binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

public final class LoaderContentBinding extends ExpandableListBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    static {
        // The included loader layout sits inside the container view in slot 1, and its binding is
        // stored in slot 3.
        includedLayouts = new IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[] {"ctrl_linear_loader"}, new int[] {3}, new int[] {R.layout.ctrl_linear_loader});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar_container, 4);
        viewIds.put(R.id.content_button_back, 5);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll() call then replaces it with 2, so the first
     * executeBindings() pass still runs the visibility block.
     */
    public long dirtyBits = -1;
    public final PlaceholderBinding loaderBinding;
    public LoaderContentBinding(View root) {
        // The 6 matches the IncludedLayouts size and the highest index, 5, that the private constructor
        // reads.
        this(root, ViewDataBinding.mapBindings(root, 6, includedLayouts, viewIds));
    }

    // The views are mapped once and shared by the super call and the fields below
    private LoaderContentBinding(View root, Object[] bindings) {
        super(null, root, (AppCompatImageButton) bindings[5], (ConstraintLayout) bindings[0], (ExpandableListView) bindings[2], (Toolbar) bindings[4]);
        ((ConstraintLayout) bindings[1]).setTag(null);
        loaderBinding = (PlaceholderBinding) bindings[3];
        // The child is linked back so that its rebind requests go through this binding.
        if (loaderBinding != null) {
            loaderBinding.containingBinding = this;
        }
        container.setTag(null);
        list.setTag(null);
        // invalidateAll() must come after loaderBinding is assigned, because it calls loaderBinding.invalidateAll().
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        ObservableBoolean modelObjValue = this.model;
        // These defaults apply when the model is null: the loader is GONE and the list is VISIBLE.
        boolean modelObjBoolean = false;
        int loaderContainerVisibility = 0;
        int ListVisibility = 0;

        // Bit 1 comes from onFieldChange() when the model reports a change, and bit 2 from invalidateAll(). Either one
        // recomputes both visibilities.
        if ((dirtyFlags & 0x3L) != 0) {

                if (modelObjValue != null) {
                    modelObjBoolean = modelObjValue.value;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if (modelObjBoolean) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }


                // The two visibilities always mirror each other. With true, the loader shows and
                // the list is GONE; with false, the reverse.
                loaderContainerVisibility = (modelObjBoolean) ? View.VISIBLE : View.GONE;

            if((dirtyFlags & 0x3L) != 0) {
                if (modelObjBoolean) {
                    dirtyFlags |= 0x4L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


                ListVisibility = (modelObjBoolean) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The loader's root view is hidden as a whole, not its inner views.
            loaderBinding.root.setVisibility(loaderContainerVisibility);
                this.list.setVisibility(ListVisibility);
        }
        // The child runs its own pending work on every pass, even when none of this binding's bits
        // were set.
        loaderBinding.executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending here, so an executePendingBindings()
        // call on this binding reaches the child.
        if (loaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 2 falls inside mask 0x3, so a full invalidation recomputes both visibilities.
            dirtyBits = 2;
        }
        // Invalidating the child as well means a full rebind also redraws the included loader.
        loaderBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localIndex, int localID, Observable event) {
        switch (localIndex) {
            case 0 :
                ObservableBoolean modelValue = (ObservableBoolean) event;
                // Only localID 0 marks this binding dirty; any other id returns false and causes
                // no rebind.
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 1;
                    }
                    // Returning true lets the base class request a rebind.
                    return true;
                }
                return false;
        }
        return false;
    }

}
