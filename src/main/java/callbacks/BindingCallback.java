/*
 * An inverse binding listener chosen by id. onChange reads the bound widget's current state and
 * writes it back into the binding's model, casting binding to the type each id expects, so a wrong
 * id and binding pairing fails with ClassCastException.
 */
package callbacks;

import androidx.databinding.InverseBindingListener;

import app.databinding.SwitchBindingImpl;
import app.databinding.SwitchItemBinding;
import app.databinding.SwitchRowBindingImpl;
import app.databinding.TextInputBinding;
import app.state.GroupEditForm;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * The inverse listeners of the two-way bound views: id 2 takes a text input's typed text into its
 * binding, ids 3 to 5 take a switch's state into the field the binding shows on it.
 */
public final class BindingCallback implements InverseBindingListener {
    public final int id;
    public final ViewDataBinding binding;

    public BindingCallback(int id, ViewDataBinding binding) {
        this.id = id;
        this.binding = binding;
    }

    @Override
    public void onChange() {
        switch (id) {
            case 2: {
                TextInputBinding input = (TextInputBinding) binding;
                // The typed text goes through the binding's setter, so the binding's own text
                // value follows the edit.
                input.setText(input.editText.getText().toString());
                return;
            }
            case 3: {
                SwitchBindingImpl group = (SwitchBindingImpl) binding;
                GroupEditForm form = group.formState;
                // The form and its enabled field can be null before a form is bound; the write is
                // then skipped instead of failing.
                if (form != null && form.enabled != null) {
                    form.enabled.set(group.switchView.isChecked());
                }
                return;
            }
            case 4: {
                SwitchItemBinding config = (SwitchItemBinding) binding;
                set(config.state, config.switchView.isChecked());
                return;
            }
            // The default takes id 5 and any id not matched above, always as a
            // SwitchRowBindingImpl.
            default: {
                SwitchRowBindingImpl page = (SwitchRowBindingImpl) binding;
                set(page.state, page.switchView.isChecked());
            }
        }
    }

    /**
     * A null state is skipped, matching the null check of id 3.
     */
    private static void set(ObservableBoolean state, boolean checked) {
        if (state != null) {
            state.set(checked);
        }
    }
}
