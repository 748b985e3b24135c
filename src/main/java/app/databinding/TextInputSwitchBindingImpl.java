/*
 * Binds an included text input to an observable flag and an observable text field held by its
 * superclass. The flag disables the input when true, and the text field supplies its content.
 * setChoices and setSelectedItem register the observables, set a dirty bit and request a rebind,
 * and onFieldChange sets the same bits when their contents change. executeBindings takes the bits
 * under the lock, updates only what the masks cover, then runs the input's own pending bindings.
 */
package app.databinding;

import android.text.InputType;
import android.view.View;

import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class TextInputSwitchBindingImpl extends ChoiceBinding  {

    public static final IncludedLayouts sIncludes;

    /**
     * Installed through setBindingInverseListener on a full rebind; oldListener keeps the one
     * installed last time so it can be swapped.
     */
    public ChoiceCallbackDispatcher listener;

    public ChoiceCallbackDispatcher oldListener;

    // dirty bits: 1 = choices, 2 = selected item, 4 = everything
    public long dirtyFlags;

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(1,
                new String[] {"ctrl_text_input"},
                new int[] {2},
                new int[] {2131492907});
    }


    public TextInputSwitchBindingImpl(DataBindingComponent bindingComponent, View root, InputFieldBinding textInput) {
        super(bindingComponent, root, textInput);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlag;
        ObservableBoolean choices;
        ObservableField selectedItem;
        String SelectedItemText = null;
        boolean enabled;

        synchronized(this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        choices = this.choices;
        selectedItem = this.selectedItem;
        // Saved now because bit 4 also tells the end of the pass to record the installed listener.
        long listenerFlag = dirtyFlag & 4;

        // 5 is bit 1 or the everything bit; a null flag counts as false.
        if ((dirtyFlag & 5) != 0)
            enabled = (choices != null) ? choices.value : false;
        else
            enabled = false;

        // 6 is bit 2 or the everything bit; a null field or value leaves the text null.
        if ((dirtyFlag & 6) != 0)
            if (selectedItem != null)
                SelectedItemText = (String) selectedItem.value;

        // The input is enabled when the flag is false: a flag of true disables it, and false or
        // null enables it.
        if ((dirtyFlag & 5) != 0)
            field.setEnabled(!enabled);

        if ((dirtyFlag & 4) != 0) {
            // Hint, input type and inverse listener are set only on a full rebind.
            field.setHint(root.getResources().getString(2131952084));
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            ViewDataBinding.setBindingInverseListener(field, this.oldListener, listener);
        }
        if ((dirtyFlag & 6) != 0)
            field.setText(SelectedItemText);

        if (listenerFlag != 0)
            this.oldListener = listener;

        field.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return field.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the everything bit alone, which is in both mask 5 and mask 6.
            this.dirtyFlags = 4;
        }
        field.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int bindingComponentLocalFieldId,
                                    Observable obj) {
        switch (localFieldId) {
            case 0 :
                ObservableBoolean choices = (ObservableBoolean) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1 :
                ObservableField selected = (ObservableField) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            default :
                return false;
        }
    }

    @Override
    public final void setChoices(@Nullable ObservableBoolean Choices) {
        // Local field 0, so changes inside the flag set bit 1 through onFieldChange.
        this.updateRegistration(0, Choices);
        this.choices = Choices;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(17);
        this.requestRebind();
    }

    @Override
    public final void setSelectedItem(@Nullable ObservableField SelectedItem) {
        // Local field 1, matching the bit 2 case in onFieldChange.
        this.updateRegistration(1, SelectedItem);
        this.selectedItem = SelectedItem;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
