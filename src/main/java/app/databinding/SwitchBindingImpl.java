/*
 * Observes formState's enabled flag and name field and writes them to the switch and to an
 * included text input, with two-way listeners carrying edits back. Change callbacks only set dirty
 * bits. executeBindings takes and clears them under the lock and updates the views that each mask
 * covers; hint, input type and listeners are installed only on a full rebind. The included input's
 * own bindings run at the end of each pass, and its pending work also counts in
 * hasPendingBindings.
 */
package app.databinding;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import app.adapters.CheckChangeHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import callbacks.BindingCallback;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

/**
 * Binds a switch and an included text input to values taken from formState.
 */
public final class SwitchBindingImpl extends SwitchBindingBase  {

    /**
     * The included input sits under view index 1 and is stored at index 3 of the mapped array.
     */
    public static final IncludedLayouts sIncludes;

    /**
     * Inverse listener for the text input, installed on a full rebind.
     */
    public final ChoiceCallbackDispatcher listener = new ChoiceCallbackDispatcher(this, 1);

    // dirty bits: 1 = checked value, 2 = text value, 8 = everything
    public long dirtyFlags;

    public final InputFieldBinding textInput;

    /**
     * The listener installed on the previous full rebind, so setBindingInverseListener can swap
     * it; null until then.
     */
    @Nullable
    public ChoiceCallbackDispatcher oldListener;

    /**
     * Wrapped in a CheckChangeHandler and set on the switch during a full rebind.
     */
    public final BindingCallback checkedListener = new BindingCallback(3, this);

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {"ctrl_text_input"}, new int[] {3}, new int[] {2131492907});
    }

    public SwitchBindingImpl(@NonNull View root) {
        // Maps the 4 tagged views under root: 0 and 1 are layouts, 2 is the switch and 3 the
        // included input.
        this(root, ViewDataBinding.mapBindings(root, 4, sIncludes, null));
    }

    private SwitchBindingImpl(View root, Object[] bindings) {
        super(null, root, (SwitchCompat) bindings[2]);
        // invalidateAll at the end of the constructor replaces this with the everything bit.
        this.dirtyFlags = -1;
        LinearLayoutCompat mboundView0 = (LinearLayoutCompat) bindings[0];
        mboundView0.setTag(null);
        LinearLayoutCompat mboundView1 = (LinearLayoutCompat) bindings[1];
        mboundView1.setTag(null);
        this.textInput = (InputFieldBinding) bindings[3];
        if (textInput != null)
            textInput.containingBinding = this;
        switchView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlag;
        app.state.GroupEditForm formState;
        ObservableBoolean checkedValue;
        ObservableField selectedItem;
        String selectedItemText ;
        boolean choices ;
        boolean changeText = false;

        synchronized(this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        formState = this.formState;
        // 15 covers bits 1, 2, 4 and 8; 13 leaves out bit 2 and 14 leaves out bit 1, so a change
        // to only one of the two values reads only that value.
        if ((dirtyFlag & 15) != 0) {
            if ((dirtyFlag & 13) != 0) {
                if (formState != null) {
                    // The checked flag comes from formState's enabled value, and the text from its
                    // name.
                    checkedValue = formState.enabled;
                } else {
                    checkedValue = null;
                }
                // Registered as local field 0, so later changes to the flag set bit 1 through
                // onFieldChange.
                this.updateRegistration(0, checkedValue);
                if (checkedValue != null)
                    choices = checkedValue.value;
                else
                    choices = false;
            } else
                choices = false;
            if ((dirtyFlag & 14) != 0) {
                if (formState != null) {
                    selectedItem = formState.name;
                } else {
                    selectedItem = null;
                }
                this.updateRegistration(1, selectedItem);
                if (selectedItem != null)
                    selectedItemText = (String) selectedItem.value;
                else
                    selectedItemText = null;
                // The input is editable unless the name is exactly "other": "Home" or null enable
                // it and "other" disables it, since TextUtils.equals treats null and a string as
                // different.
                changeText = !TextUtils.equals(selectedItemText, "other");
            } else
                selectedItemText = null;
        } else {
            selectedItemText = null;
            choices = false;
        }

        if ((dirtyFlag & 14) != 0) {
            textInput.setEnabled(changeText);
            textInput.setText(selectedItemText);
        }
        // checkedListener is assigned at construction, so the switch gets a CheckChangeHandler
        // that wraps it.
        if ((dirtyFlag & 8) != 0) {
            textInput.setHint(root.getResources().getString(2131952049));
            textInput.setInputType(InputType.TYPE_CLASS_TEXT);
            ViewDataBinding.setBindingInverseListener(textInput, oldListener, listener);
            CompoundButton mboundView1 = switchView;
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
            if (this.checkedListener == null)
                onCheckedChangeListener = null;
            else
                onCheckedChangeListener = new CheckChangeHandler(this.checkedListener);
            mboundView1.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        if ((dirtyFlag & 13) != 0) {
            boolean checked = switchView.isChecked();
            // Setting only when the state differs leaves the switch untouched when it already
            // matches the bound value.
            if (checked != choices)
                switchView.setChecked(choices);
        }
        // Stored after it is installed, so the next full rebind passes it as the old listener.
        if ((dirtyFlag & 8) != 0)
            oldListener = listener;
        textInput.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included input also counts.
        return textInput.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the everything bit alone, which every mask in executeBindings includes, and
            // invalidates the included input too.
            this.dirtyFlags = 8;
        }
        textInput.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int bindingComponentLocalFieldId,
                                    Observable obj) {
        switch (localFieldId) {
            case 0 :
                ObservableBoolean choices = (ObservableBoolean) obj;
                // Only property id 0 marks a change: local field 0 is the enabled flag (bit 1) and
                // local field 1 is the name field (bit 2).
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1 :
                ObservableField selectedItem = (ObservableField) obj;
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
}
