/*
 * Reacts to edits of one PIN form field, selected by kind: 0 for the second field, 1 for the first
 * and 2 for the third. Each listener looks up its field's validator in successActions by the
 * field's root view id and runs it on the new value. It then marks the field with markSucceeded or
 * markFailed and calls updateSubmitEnabled, so the save button always follows the latest statuses.
 */
package app.dialogs;

import app.errors.InvalidPinException;

import java.util.function.Consumer;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

public final class ResultListener extends Observable.OnPropertyChangedCallback {

    public final int kind;

    public ResultListener(ChangePasswordDialog owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPropertyChanged(Observable arg, int sender) {
        switch (kind) {
            case 0: {
                ChangePasswordDialog owner = this.owner;
                // The callback is registered on an ObservableField of String, so both casts rely
                // on that registration.
                ObservableField observableString = (ObservableField) arg;
                String currentPin = (String) observableString.value;
                try {
                    ((Consumer) owner.successActions.get(owner.binding.secondField.root.getId()))
                            .accept(currentPin);
                    ChangePasswordDialog.markSucceeded(owner, owner.binding.secondField);
                } catch (RuntimeException err) {
                    // Any RuntimeException from the validator counts as invalid; only this field
                    // is marked.
                    owner.markFailed(owner.binding.secondField);
                }
                owner.updateSubmitEnabled();
                return;
            }
            case 1: {
                ChangePasswordDialog owner = this.owner;
                ObservableField observableString = (ObservableField) arg;
                String newPin = (String) observableString.value;
                try {
                    ((Consumer) owner.successActions.get(owner.binding.firstField.root.getId()))
                            .accept(newPin);
                    // The new value passed format and equals the confirmation, so the third field
                    // is marked valid too.
                    ChangePasswordDialog.markSucceeded(owner, owner.binding.firstField);
                    ChangePasswordDialog.markSucceeded(owner, owner.binding.thirdField);
                } catch (InvalidPinException err) {
                    ChangePasswordDialog.markSucceeded(owner, owner.binding.firstField);
                    owner.markFailed(owner.binding.thirdField);
                } catch (RuntimeException err) {
                    // Bad format marks only the first field; the third keeps its previous mark.
                    owner.markFailed(owner.binding.firstField);
                }
                owner.updateSubmitEnabled();

                return;
            }
            default: {
                ChangePasswordDialog owner = this.owner;
                ObservableField observableString = (ObservableField) arg;
                String pin = (String) observableString.value;
                try {
                    ((Consumer) owner.successActions.get(owner.binding.thirdField.root.getId()))
                            .accept(pin);
                    ChangePasswordDialog.markSucceeded(owner, owner.binding.thirdField);
                } catch (RuntimeException err) {
                    owner.markFailed(owner.binding.thirdField);
                }
                owner.updateSubmitEnabled();
            }
        }


    }

    public final ChangePasswordDialog owner;
}
