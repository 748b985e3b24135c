package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import id.sydelix.oblelor.R;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final AppCompatImageButton actionButton;
    public final ConstraintLayout leftContainer;
    public final ConstraintLayout rightContainer;
    public Boolean selected;
    public ObservableBoolean headerModel;
    public ObservableBoolean model;
    public RecyclerListBinding(DataBindingComponent component, View root, RecyclerView list, AppCompatImageButton actionButton, ConstraintLayout leftContainer, ConstraintLayout rightContainer) {
        // The 2 passed up matches the two localIndex cases in RecyclerLoaderBinding.onFieldChange(): 0 for
        // headerModel and 1 for model.
        super(component, root, 2);
        this.list = list;
        this.actionButton = actionButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (RecyclerListBinding) DataBindingUtil.inflate(inflater, R.layout.frgm_subscriptions_request, parent, attachToParent, null);
    }

    /** While loading is true the loader shows in place of the list panel. */
    public abstract void setLoading(ObservableBoolean loading);

    /** While empty is true the empty panel shows in place of the list. */
    public abstract void setEmpty(ObservableBoolean empty);

    /** In selection mode the title changes and the add panel hides. */
    public abstract void setSelected(Boolean selected);
}
