/*
 * Holds a screen's back button, root container, expandable list and toolbar, plus the observable
 * flag that LoaderContentBinding turns into either a loader or the list.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * The 1 passed up matches the single localIndex, 0, that LoaderContentBinding.onFieldChange() handles for
 * model.
 */
public abstract class ExpandableListBinding extends ViewDataBinding {
    public final AppCompatImageButton button;
    public final ConstraintLayout container;
    public final ExpandableListView list;
    public final Toolbar toolbar;
    /**
     * LoaderContentBinding.executeBindings() reads this once per pass and treats null as false,
     * which shows the list and hides the loader.
     */
    public ObservableBoolean model;
    public ExpandableListBinding(DataBindingComponent component, View root, AppCompatImageButton button, ConstraintLayout container, ExpandableListView list, Toolbar toolbar) {
        super(component, root, 1);
        this.button = button;
        this.container = container;
        this.list = list;
        this.toolbar = toolbar;
    }
}
