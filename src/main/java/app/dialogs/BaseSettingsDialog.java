package app.dialogs;

public abstract class BaseSettingsDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Returns a new builder on each call; callers configure it and build once.
     */
    public final androidx.appcompat.app.AlertDialog.Builder createDialogBuilder() {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext());
    }
}
