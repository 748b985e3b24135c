/*
 * Binds a layout with a text label and a progress bar: an Integer progress value feeds the label,
 * and an observable loading flag shows or hides the bar. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings then takes the bits under the lock and updates
 * only the views whose bits are set. Only the loading flag is observed, so changes inside it
 * arrive through onFieldChange, while a new progress value needs another setProgress call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.Observable;

public final class ProgressBindingImpl extends ViewDataBinding  {

    // dirty bits: 1 = content loading, 2 = progress text, 4 = everything
    public long dirtyFlags;

    public Integer progressValue;

    public final AppCompatTextView label;

    public final ProgressBar progressBar;

    public ObservableBoolean contentLoading;

    public ProgressBindingImpl(@NonNull View root) {
        // Maps the 3 tagged views under root: index 0 is the root layout, 1 the label and 2 the
        // progress bar.
        this(root, ViewDataBinding.mapBindings(root, 3, null, null));
    }

    private ProgressBindingImpl(View root, Object[] bindings) {
        // One observable local field, used for the loading flag.
        super(null, root, 1);
        this.dirtyFlags = -1L;
        ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        this.label = (AppCompatTextView) bindings[1];
        this.label.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @NonNull
    public static ProgressBindingImpl inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout resource with no parent and without attaching it, then casts the
        // binding the utility creates.
        return (ProgressBindingImpl) DataBindingUtil.inflate(inflater, 2131492927, null, false, null);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlag;
        Integer progressValue;
        ObservableBoolean contentLoading;
        int progress = 0;
        int visibility = 0;

        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        progressValue = this.progressValue;
        contentLoading = this.contentLoading;
        // 6 is bit 2 or the everything bit; a null progress value leaves progress at 0.
        if ((dirtyFlag & 6) != 0) {
            if (progressValue != null) {
                progress = progressValue;
            }
        } else
            progress = 0;

        // 5 is bit 1 or the everything bit. A null flag counts as not loading and gives visibility
        // 8 (View.GONE), while true keeps 0 (View.VISIBLE).
        if ((dirtyFlag & 5) != 0) {
            boolean loading;
            if (contentLoading != null)
                loading = contentLoading.value;
            else
                loading = false;
            if ((dirtyFlag & 5) != 0)
                if (loading)
                    dirtyFlag |= 16;
                else
                    dirtyFlag |= 8;
            if (!loading)
                visibility = 8;
        }

        if ((dirtyFlag & 6) != 0)
            label.setText(progress);

        if ((dirtyFlag & 5) != 0)
            progressBar.setVisibility(visibility);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own bits count.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the everything bit, which matches both mask 5 and mask 6; the constructor
            // relies on this to replace its initial -1.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int bindingComponentLocalFieldId,
                                    Observable obj) {
        switch (localFieldId) {
            case 0:
                ObservableBoolean contentLoading = (ObservableBoolean) obj;
                // Local field 0 is the loading flag registered by setModel; only property id 0
                // sets bit 1.
                if (bindingComponentLocalFieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public final void setModel(@Nullable ObservableBoolean ContentLoading) {
        // Registering as local field 0 makes later changes inside the flag reach onFieldChange;
        // the bit and requestRebind then schedule executeBindings.
        this.updateRegistration(0, ContentLoading);
        this.contentLoading = ContentLoading;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(17);
        this.requestRebind();
    }

    public final void setProgress(@Nullable Integer ContentLoadingProgress) {
        // A plain Integer is not observable, so it is not registered, and each new value must come
        // through this setter.
        this.progressValue = ContentLoadingProgress;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(25);
        this.requestRebind();
    }
}
