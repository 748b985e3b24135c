/*
 * Base for settings dialogs: onCreateDialog hands off to the subclass's createDialog, and helpers
 * supply an AppCompat AlertDialog builder on the fragment's context plus the fragment's layout
 * inflater.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class BaseSettingsDialog extends androidx.fragment.app.DialogFragment {
    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so call this
     * from createDialog or later.
     */
    public final androidx.appcompat.app.AlertDialog.Builder createDialogBuilder() {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext());
    }

    /** Builds the dialog this fragment shows. */
    public abstract Dialog createDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    public final LayoutInflater layoutInflater() {
        return getLayoutInflater();
    }
}
