/*
 * Hooks the positive button of an AlertDialog to a ViewClickHandler once the dialog is shown.
 * Handler kind 2 is used for a GroupEditDialog target and kind 3 for a GroupPickerDialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Wires the positive button when the dialog is shown, replacing the builder's null handler. Kind 0
 * expects a GroupEditDialog, and any other kind a GroupPickerDialog.
 */
public final class GroupDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AlertDialog dialog;
    public final BaseSettingsDialog target;

    public GroupDialogShowListener(BaseSettingsDialog baseSettingsDialog, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.target = baseSettingsDialog;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                GroupEditDialog groupEditDialog = (GroupEditDialog) this.target;
                // The buttons exist only once the dialog is shown. A listener set on the button
                // itself also stops a click from dismissing the dialog on its own.
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(2, groupEditDialog));
                return;
            default:
                // A target of the wrong class for its kind fails here with ClassCastException.
                GroupPickerDialog groupPickerDialog = (GroupPickerDialog) this.target;
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(3, groupPickerDialog));
                return;
        }
    }
}
