/*
 * Reacts to edits of six registration text fields. Each listener is bound to one field index and
 * reads the new text from the ObservableField. It then runs the validator Consumer that the
 * fragment keeps in fieldClickActions under that input's view id. If the validator returns, the
 * input is marked selected; if it throws a RuntimeException, the input is marked unselected. In
 * both cases the fragment then recomputes whether submit is enabled. Index 3 is handled
 * differently because its outcome also sets the fifth input's state.
 */
package app.ui.auth;

import app.errors.InvalidPinException;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;

import java.util.function.Consumer;

public final class RegistrationFieldListener extends Observable.OnPropertyChangedCallback {
    public final int field;
    public final RegistartionFrgm fragment;

    public RegistrationFieldListener(RegistartionFrgm fragment, int field) {
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final void onPropertyChanged(Observable event, int changeType) {
        String value;
        // Field index to input: 0 is the sixth, 1 the second, 2 the third, 3 the fourth, 4 the
        // fifth, and any other index the first.
        switch (this.field) {
            case 0:{
                // The value is read straight from the field and may be null; how that is treated
                // is decided by the validator.
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.sixthInput.root.getId()))
                            .accept(value);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.sixthInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.sixthInput);
                }
                // This runs after either branch, so the submit state follows each edit whether the
                // value passed or failed.
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            case 1:{
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.secondInput.root.getId()))
                            .accept(value);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.secondInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.secondInput);
                }
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            case 2:{
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.thirdInput.root.getId()))
                            .accept(value);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.thirdInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.thirdInput);
                }
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            case 3:{
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.fourthInput.root.getId()))
                            .accept(value);
                    // When the fourth value passes, the fifth input is marked selected as well.
                    // This restores a fifth input that was marked off on an earlier mismatch
                    // without it being edited again.
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.fourthInput);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.fifthInput);
                }
                catch (InvalidPinException invalidPin) {
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.fourthInput);
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.fifthInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.fourthInput);
                }
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            case 4:{
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.fifthInput.root.getId()))
                            .accept(value);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.fifthInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.fifthInput);
                }
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            default:{
                value = (String) ((ObservableField) event).value;
                RegistartionFrgm fragment = this.fragment;
                try {
                    ((Consumer) fragment.fieldClickActions.get(
                            fragment.binding.firstInput.root.getId()))
                            .accept(value);
                    RegistartionFrgm.setFieldSelected(fragment, fragment.binding.firstInput);
                }
                catch (RuntimeException e) {
                    RegistartionFrgm.setFieldUnselected(fragment, fragment.binding.firstInput);
                }
                RegistartionFrgm.updateSubmitEnabled(fragment);
            }
        }
    }
}
