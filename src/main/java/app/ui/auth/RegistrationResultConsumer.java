/*
 * Callbacks for the registration screen, chosen by kind. Kinds 0 and 1 validate a typed value and
 * signal failure by throwing, which RegistrationFieldListener turns into an unselected field. Kind
 * 2 finishes registration through the view model on a Void result. Any other kind ends loading and
 * posts a RetryTask to the root view.
 */
package app.ui.auth;

import app.errors.InvalidPinException;

import tasks.RetryTask;

import json.JsonUtils;

import androidx.databinding.ObservableField;

import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;

import java.util.function.Consumer;

public final class RegistrationResultConsumer implements Consumer {
    public final int kind;
    public final RegistartionFrgm fragment;

    public RegistrationResultConsumer(RegistartionFrgm fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:{
                String value = (String) obj;
                RegistartionFrgm fragment = this.fragment;
                // Null or "" fails first, with "Value: empty". A non-empty value that
                // JsonUtils.matches rejects for \w{5,} fails with "Not valid". An accepted value
                // that differs from the fifth field's current value throws InvalidPinException.
                if (value == null || value.equals("")) {
                    throw new RuntimeException("Value: empty");
                }
                boolean valid = JsonUtils.matches(value, "\\w{5,}");
                if (valid) {
                    if (!value.equals(((ObservableField) fragment.fieldStates.fifthValue).value)) {
                        throw new InvalidPinException();
                    }
                } else {
                    throw new RuntimeException("Not valid");
                }
            }
            break;
            case 1:{
                String value = (String) obj;
                // A null value throws NullPointerException here, which the listener treats as a
                // plain failure rather than a mismatch.
                if (!value.equals(((ObservableField) this.fragment.fieldStates.fourthValue).value)) {
                    throw new InvalidPinException();
                }
            }
            break;
            case 2:{
                Void ignored = (Void) obj;
                this.fragment.viewModel.completeRegistration();
            }
            break;
            default:{
                Void ignored = (Void) obj;
                RegistartionFrgm fragment = this.fragment;
                fragment.loading.set(false);
                fragment.binding.root.post(new RetryTask(5, fragment));
            }
        }
    }
}
