/*
 * Builds an alert dialog from optional parts: a custom title view, a message and up to two
 * buttons. Each part whose field is null is left out, so a dialog with neither label has no
 * buttons at all. Clicks go through DialogButtonListener, kind 0 for the positive button and kind
 * 1 for the negative one, and that listener reads onPositive or onNegative back from this object.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;
import app.databinding.ProgressBindingImpl;
import app.oblelor.handlers.CallbackConsumer;

import android.app.Dialog;

import java.util.function.Consumer;

public final class ConfirmDialog extends BaseSettingsDialog {
    public final String message;
    public final Integer negativeLabel;
    public final CallbackConsumer onNegative;
    public final Consumer onPositive;
    public final Integer positiveLabel;
    public final Integer title;

    public ConfirmDialog(Integer title, String message, Integer positiveLabel, Consumer onPositive, Integer negativeLabel, CallbackConsumer onNegative) {
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder createDialogBuilder = createDialogBuilder();
        Integer num = this.title;
        // The title is a resource id passed to the title binding's setProgress, so the title view
        // is inflated only when an id is given.
        if (num != null) {
            ProgressBindingImpl inflate = ProgressBindingImpl.inflate(layoutInflater());
            inflate.setProgress(num);
            createDialogBuilder.setCustomTitle(inflate.root);
        }
        String str = this.message;
        if (str != null) {
            createDialogBuilder.setMessage(str);
        }
        Integer num2 = this.positiveLabel;
        if (num2 != null) {
            createDialogBuilder.setPositiveButton(num2, new DialogButtonListener(0, this));
        }
        Integer num3 = this.negativeLabel;
        if (num3 != null) {
            createDialogBuilder.setNegativeButton(num3, new DialogButtonListener(1, this));
        }
        return createDialogBuilder.create();
    }
}
