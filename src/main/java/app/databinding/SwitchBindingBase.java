/*
 * Holds the switch view and the form state a subclass binds from. The 2 passed to the superclass
 * reserves two observable local fields, which SwitchBindingImpl uses for the form's flag and its
 * name.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.state.GroupEditForm;

/**
 * Holds the bound switch view; subclasses read their values through formState.
 */
public abstract class SwitchBindingBase extends ViewDataBinding {

    public final SwitchCompat switchView;

    public GroupEditForm formState;

    public SwitchBindingBase(DataBindingComponent bindingComponent, View root, SwitchCompat switchView) {
        super(bindingComponent, root, 2);
        this.switchView = switchView;
    }
}
