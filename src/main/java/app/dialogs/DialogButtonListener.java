/*
 * Routes dialog button clicks by kind. Kinds 0 and 1 cast target to ConfirmDialog and call its
 * positive or negative callback with a null argument, doing nothing when that callback is null.
 * Every other kind casts target to MainActivity and navigates its nav controller to a fixed
 * destination id.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.oblelor.handlers.CallbackConsumer;

import id.sydelix.oblelor.ui.activity.MainActivity;

import java.util.function.Consumer;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                Consumer consumer = confirmDialog.onPositive;
                if (consumer != null) {
                    consumer.accept(null);
                    return;
                }
                return;
            case 1:
                ConfirmDialog confirmDialog2 = (ConfirmDialog) this.target;
                CallbackConsumer consumer2 = confirmDialog2.onNegative;
                if (consumer2 != null) {
                    consumer2.accept(null);
                    return;
                }
                return;
            // A listener built with any kind other than 0 or 1 must be given a MainActivity as
            // target, or this cast fails.
            default:
                ((MainActivity) this.target).navHostFragment.getNavController().navigate(2131296828);
                return;
        }
    }
}
