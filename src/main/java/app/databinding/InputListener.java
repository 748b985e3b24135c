/*
 * Copies text typed into one of six form inputs back into the matching ObservableField of the
 * RegistrationForm held by a FormBinding. FormBinding creates one instance per input with indices
 * 0 to 5 and installs them as inverse listeners during its setup pass; the library then calls
 * onChange when that input's bound property changes. Setting the field notifies FormBinding
 * through onFieldChange, which marks that field for its next binding pass.
 */
package app.databinding;

import androidx.databinding.PropertyChangedInverseListener;
import androidx.databinding.ObservableField;
import viewmodel.RegistrationForm;

public final class InputListener extends PropertyChangedInverseListener {

    public final int index;

    public final FormBinding owner;

    public InputListener(FormBinding binding, int index) {
        // Passes 29 on as the property id that this inverse listener reacts to.
        super(29);
        this.index = index;
        this.owner = binding;
    }

    // Writes the text of the matching input back into the view model
    @Override
    public final void onChange() {
        // Indices 0 to 4 select the first through fifth inputs; any other value, including 5,
        // falls through to the sixth. A null view model or a null field makes the change a no-op,
        // so text typed before a view model is set is not stored.
        switch (this.index) {
            case 0: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.firstInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    // A field that is not an ObservableField throws ClassCastException here.
                    ObservableField observableField = (ObservableField)vm.firstValue;
                    if (observableField != null) {
                        // ObservableField.set notifies observers when the value changes, and that
                        // notification marks the field in FormBinding for its next pass.
                        observableField.set(newValue);
                    }
                }
                return;
            }
            case 1: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.secondInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    ObservableField observableField = (ObservableField)vm.secondValue;
                    if (observableField != null) {
                        observableField.set(newValue);
                    }
                }
                return;
            }
            case 2: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.thirdInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    ObservableField observableField = (ObservableField)vm.thirdValue;
                    if (observableField != null) {
                        observableField.set(newValue);
                    }
                }
                return;
            }
            case 3: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.fourthInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    ObservableField observableField = (ObservableField)vm.fourthValue;
                    if (observableField != null) {
                        observableField.set(newValue);
                    }
                }
                return;
            }
            case 4: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.fifthInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    ObservableField observableField = (ObservableField)vm.fifthValue;
                    if (observableField != null) {
                        observableField.set(newValue);
                    }
                }
                return;
            }
            default: {
                TextInputsBinding binding = this.owner;
                String newValue = binding.sixthInput.text;
                RegistrationForm vm = binding.viewModel;
                if (vm != null) {
                    ObservableField observableField = (ObservableField)vm.sixthValue;
                    if (observableField != null) {
                        observableField.set(newValue);
                    }
                }
                return;
            }
        }
    }
}
