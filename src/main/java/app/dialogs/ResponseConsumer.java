/*
 * Serves the PIN dialog in two ways, selected by kind. Kinds 0 and 1 are field validators stored
 * in successActions and signal a bad value by throwing. Kinds 2 and 3 are thenAccept callbacks on
 * service futures, and each posts a DialogRunnable to show the outcome.
 */
package app.dialogs;

import app.errors.InvalidPinException;

import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class ResponseConsumer implements Consumer {

    public final int kind;

    public ResponseConsumer(ChangePasswordDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object response) {
        switch (kind) {
            case 0: {
                // Checks the first field. Empty, "12a4" or "12345" throw a plain RuntimeException.
                // "1234" with a third field of "1235" throws InvalidPinException, which
                // ResultListener treats as a mismatch and not as a bad format.
                String newPin = (String) response;
                ChangePasswordDialog owner = this.owner;
                if ((newPin == null) || (newPin.equals(""))) {
                    throw new RuntimeException(("Value: empty"));
                }
                // Four digits, as the PIN pad enters them.
                if (!Pattern.compile("^\\d{4}$")
                        .matcher(newPin)
                        .find()) {
                    throw new RuntimeException(("Not valid"));
                }
                if (!newPin.equals(owner.fields.thirdValue.value)) {
                    throw new InvalidPinException();
                }
                return;
            }
            case 1: {
                // Checks the third field, a confirmation that must equal the first field exactly;
                // this is the only check this kind applies.
                if (!((String) response).equals(this.owner.fields.firstValue.value)) {
                    throw new InvalidPinException();
                }
                return;
            }
            case 2: {
                // Runs after the reset request succeeds; DialogRunnable kind 1 shows the reset
                // message.
                ChangePasswordDialog owner = this.owner;
                owner.logger.info(("Запрос на сброс отправлен"));
                owner.binding.root.post(new DialogRunnable(owner, 1));
                return;
            }
            default: {
                // Runs after the change succeeds; DialogRunnable kind 0 closes the dialog and
                // confirms.
                ChangePasswordDialog owner = this.owner;
                owner.binding.root.post(new DialogRunnable(owner, 0));
            }
        }


    }

    public final ChangePasswordDialog owner;
}
