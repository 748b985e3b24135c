/*
 * Two-way binding hook that pushes text typed into a login input back into the LoginForm
 * presenter. By the code, kind 0 writes firstInput's text to presenter.password, and any other
 * kind writes secondInput's text to presenter.username. The binding's current presenter is read at
 * each change.
 */
package app.databinding;

import androidx.databinding.PropertyChangedInverseListener;
import androidx.databinding.ObservableField;
import databinding.LoginForm;

/**
 * Copies an input's text into the presenter. Kind 0 copies firstInput to firstValue; any other
 * kind copies secondInput to secondValue.
 */
public final class LoginInputListener extends PropertyChangedInverseListener {

    public final ButtonsBindingImpl owner;
    public final int kind;

    public LoginInputListener(ButtonsBindingImpl owner, int kind) {
        // The number is passed unchanged to the base listener; kind alone chooses the branch in
        // onChange.
        super(29);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        ButtonsBindingBase binding;
        LoginForm presenter;
        String text;
        switch (kind) {
            case 0 :
                binding = owner;
                // The text is read when the change fires, so it is the input's latest value and
                // not one captured at construction.
                text = binding.firstInput.text;
                presenter = binding.presenter;
                // A null presenter or value drops the text without error.
                if (presenter != null) {
                    ObservableField firstValue = presenter.password;
                    if (firstValue != null) {
                        firstValue.set(text);
                    }
                }
                return;
            default :
                binding = owner;
                text = binding.secondInput.text;
                presenter = binding.presenter;
                if (presenter != null) {
                    ObservableField secondValue = presenter.username;
                    if (secondValue != null) {
                        secondValue.set(text);
                    }
                }
                return;
        }
    }
}
