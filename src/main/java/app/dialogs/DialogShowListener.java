/*
 * Runs once the dialog's buttons exist and replaces the positive button's click listener, which
 * keeps AlertDialog from closing itself on that click. Kind 0 serves the PIN dialog and first
 * recomputes save from the field statuses. Kinds 1 and 2 serve the username dialog and differ only
 * in the handler kind they install.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;

    public DialogShowListener(BaseSettingsDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        switch (kind) {
            case 0: {
                ChangePasswordDialog owner = (ChangePasswordDialog) this.owner;
                // The buttons are only reachable after show, so the initial enabled state is set
                // here rather than in createDialog.
                owner.updateSubmitEnabled();
                owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SettingsClickListener(owner, 1));
                return;
            }
            case 1: {
                UsernameInputDialog owner2 = (UsernameInputDialog) this.owner;

                // Positive is enabled only while username is null or empty.
                owner2.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(owner2.username == null || owner2.username.equals(""));
                owner2.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(0, owner2));
                return;
            }
            default: {
                UsernameInputDialog owner3 = (UsernameInputDialog) this.owner;

                owner3.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(owner3.username == null || owner3.username.equals(""));
                owner3.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(1, owner3));

            }
        }



    }

    public final BaseSettingsDialog owner;
}
