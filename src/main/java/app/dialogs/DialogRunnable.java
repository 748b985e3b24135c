/*
 * Posted to the form's root view so it runs on the UI thread once a service request has completed.
 * Kind 0 ends the progress state, closes the change dialog and shows a confirmation that the PIN
 * changed. Any other kind shows the reset-PIN message.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.databinding.ObservableBoolean;
import id.sydelix.oblelor.R;

public final class DialogRunnable implements Runnable {

    public final int kind;

    public DialogRunnable(ChangePasswordDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChangePasswordDialog owner = this.owner;
                ObservableBoolean progress = owner.progress;
                progress.set(false);
                // The button follows the progress flag, which was just cleared, so it is enabled
                // again before the dialog closes.
                owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!progress.value);

                // Dismissing happens first, but requireActivity still works afterwards because the
                // fragment stays attached until the transaction commits.
                owner.dismiss();
                new ConfirmDialog(null,
                        owner.getResources().getString(R.string.all_pin_changed_message),
                        null,
                        null,
                        null,
                        null)
                        .show(owner.requireActivity().getSupportFragmentManager(),
                                "pass_changed");
                return;
            }
            // Reached with kind 1 after a reset request succeeds; the form dialog stays open.
            default: {
                ChangePasswordDialog owner = this.owner;
                new ConfirmDialog(null,
                        owner.getResources().getString(R.string.login_reset_pin_message),
                        null,
                        null,
                        null,
                        null)
                        .show(owner.requireActivity().getSupportFragmentManager(),
                                "text_dialog");
            }
        }


    }

    public final ChangePasswordDialog owner;
}
