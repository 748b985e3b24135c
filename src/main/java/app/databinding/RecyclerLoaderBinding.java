/*
 * Drives a list screen with four panels and a title from three inputs: an observable empty flag,
 * an observable loading flag and a plain selected flag. Each input owns one dirty bit, and
 * invalidateAll() owns a fourth. executeBindings() takes and clears the bits under the lock, then
 * recomputes and applies only the groups whose mask matched. The observable flags are registered
 * in slots 0 and 1, so their changes return through onFieldChange() as bits 1 and 2. selected is
 * not observed and changes only through its setter. The included loader layout is a child binding
 * that is invalidated, checked and flushed along with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

public final class RecyclerLoaderBinding extends RecyclerListBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    static {
        // The loader layout is included in the root view in slot 0, and its binding is stored in
        // slot 6.
        includedLayouts = new IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[] {"ctrl_linear_loader"}, new int[] {6}, new int[] {R.layout.ctrl_linear_loader});
        viewIds = new SparseIntArray();
        // The add button has no binding expression and is only looked up, into slot 7, which
        // becomes actionButton.
        viewIds.put(R.id.btnAdd, 7);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll() call then replaces it with 8, so the first
     * executeBindings() pass runs every block.
     */
    public long dirtyBits = -1;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final AppCompatTextView titleText;
    public final PlaceholderBinding loaderBinding;
    public RecyclerLoaderBinding(View root) {
        // The 8 matches the IncludedLayouts size and the highest index, 7, that the private constructor
        // reads.
        this(root, ViewDataBinding.mapBindings(root, 8, includedLayouts, viewIds));
    }

    // The views are mapped once and shared by the super call and the fields below
    private RecyclerLoaderBinding(View root, Object[] bindings) {
        // Slot mapping is: list 2, actionButton 7, leftContainer 5, rightContainer 0 (the root),
        // leftPanel 1, rightPanel 3, titleText 4.
        super(null, root, (RecyclerView) bindings[2], (AppCompatImageButton) bindings[7], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[0]);
        this.list.setTag(null);
        loaderBinding = (PlaceholderBinding) bindings[6];
        // The child binding is linked back, so its rebind requests go through this binding.
        if (loaderBinding != null) {
            loaderBinding.containingBinding = this;
        }
        this.leftPanel = (ConstraintLayout) bindings[1];
        this.leftPanel.setTag(null);
        this.rightPanel = (ConstraintLayout) bindings[3];
        this.rightPanel.setTag(null);
        this.titleText = (AppCompatTextView) bindings[4];
        this.titleText.setTag(null);
        leftContainer.setTag(null);
        rightContainer.setTag(null);
        setRootTag(root);
        // invalidateAll() must come after loaderBinding is assigned, because it calls loaderBinding.invalidateAll().
        invalidateAll();

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        // Each field is read once, so all three groups in a pass use the same values.
        Boolean modelSelected = this.selected;
        ObservableBoolean modelObjValue = this.headerModel;
        ObservableBoolean listModelValue = this.model;
        int leftContainerVisibility = 0;
        String titleString = null;
        int leftPanelVisibility = 0;
        int rightPanelVisibility = 0;
        int listVisibility = 0;
        int loaderVisibility = 0;
        boolean modelSelectedBoolean = false;

        // Bit 1 is headerModel (onFieldChange() case 0), bit 2 is model (onFieldChange() case 1), bit 4 is selected, and
        // bit 8 is invalidateAll()'s full rebind. The masks 0x9, 0xa and 0xc each pair one of these with 8.
        if ((dirtyFlags & 0xcL) != 0) {

                // A null selected is treated as false: the normal title shows and leftContainer
                // stays visible.
                if (modelSelected != null) {
                    modelSelectedBoolean = modelSelected;
                }
            if((dirtyFlags & 0xcL) != 0) {
                if (modelSelectedBoolean) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }


                // One of two string resources is chosen by selected, and it is resolved through
                // the title view's resources so the current configuration applies.
                titleString = titleText.getResources().getString(modelSelectedBoolean ? 2131951729 : 2131951730);
            if((dirtyFlags & 0xcL) != 0) {
                if (modelSelectedBoolean) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }


                // In selection mode leftContainer is GONE; otherwise it is VISIBLE.
                leftContainerVisibility = (modelSelectedBoolean) ? View.GONE : View.VISIBLE;
        }

        // Runs when the empty flag changes or on a full rebind. A null flag counts as false, which
        // shows the list and hides the right panel.
        if ((dirtyFlags & 0x9L) != 0) {
                boolean headerModelBoolean = false;
                if (modelObjValue != null) {
                    headerModelBoolean = modelObjValue.value;
                }
            if((dirtyFlags & 0x9L) != 0) {
                if (headerModelBoolean) {
                    dirtyFlags |= 0x820L;
                }
                else {
                    dirtyFlags |= 0x410L;
                }
            }

                // With empty true the right panel shows and the list is GONE; with false the
                // reverse, so exactly one of the two is visible.
                rightPanelVisibility = (headerModelBoolean) ? View.VISIBLE : View.GONE;
                listVisibility = (headerModelBoolean) ? View.GONE : View.VISIBLE;
        }

        // Runs when the loading flag changes or on a full rebind. A null flag counts as false,
        // which hides the loader and shows the left panel.
        if ((dirtyFlags & 0xaL) != 0) {
                boolean listModelBoolean = false;
                if (listModelValue != null) {
                    listModelBoolean = listModelValue.value;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if (listModelBoolean) {
                    dirtyFlags |= 0x8200L;
                }
                else {
                    dirtyFlags |= 0x4100L;
                }
            }

                // With loading true the loader shows and the left panel is GONE, so the loader
                // takes the left panel's place.
                leftPanelVisibility = (listModelBoolean) ? View.GONE : View.VISIBLE;
                loaderVisibility = (listModelBoolean) ? View.VISIBLE : View.GONE;
        }
        // Example: after setLoading() fires, the bits are 2, so 2 & 0x9 and 2 & 0xc are 0 and only
        // the loader and left panel below are updated.
        if ((dirtyFlags & 0x9L) != 0) {
                this.list.setVisibility(listVisibility);
                this.rightPanel.setVisibility(rightPanelVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                this.loaderBinding.root.setVisibility(loaderVisibility);
                this.leftPanel.setVisibility(leftPanelVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.titleText, titleString);
                this.leftContainer.setVisibility(leftContainerVisibility);
        }
        // The child binding is flushed on every pass, even when this binding had no bits set.
        loaderBinding.executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending here.
        if (loaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns 8, which all three masks include, so the next pass recomputes every group
            // whatever bits were pending.
            dirtyBits = 8;
        }
        loaderBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localIndex, int localID, Observable event) {
        switch (localIndex) {
            case 0 :
                ObservableBoolean headerValue = (ObservableBoolean) event;
                // Only localID 0 marks a change; any other id returns false and causes no rebind.
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 1;
                    }
                    return true;
                }
                return false;
            case 1 :
                ObservableBoolean modelValue = (ObservableBoolean) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 2;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void setEmpty(ObservableBoolean empty) {
        // Moves the slot-0 listener from the previous observable to this one, so later changes to
        // it reach onFieldChange() as localIndex 0.
        updateRegistration(0, empty);
        // The empty flag is kept in headerModel, which drives the list and the right panel.
        this.headerModel = empty;
        synchronized(this) {
            dirtyBits |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setLoading(ObservableBoolean loading) {
        // Registers in slot 1, so changes come back as localIndex 1 and set bit 2.
        updateRegistration(1, loading);
        this.model = loading;
        synchronized(this) {
            dirtyBits |= 2;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void setSelected(Boolean selected) {
        // selected is a plain Boolean with no listener; this setter is the only thing that marks
        // it dirty.
        this.selected = selected;
        synchronized(this) {
            dirtyBits |= 4;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }
}
