/*
 * Handles one step of a runtime-permission flow for the splash activity, chosen by step. Step 0
 * moves on if the permission is already granted. Otherwise it shows a rationale dialog whose
 * confirm button is a new callback at step 1. Any other step asks the system for the permission.
 */
package app.ui;

import app.dialogs.ConfirmDialog;

import app.oblelor.handlers.CallbackConsumer;

import androidx.core.app.ActivityCompat;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.SplashActivity;

import java.util.function.Consumer;

public final class PermissionCallback implements Consumer {

    public final int step;
    public final SplashActivity activity;
    public final String permission;

    public PermissionCallback(SplashActivity activity, String permission, int step) {
        this.step = step;
        this.activity = activity;
        this.permission = permission;
    }

    /**
     * The argument is ignored; all input comes from the fields.
     */
    @Override
    public final void accept(Object obj) {
        String permission = this.permission;
        SplashActivity activity = this.activity;
        int action = this.step;
        switch (action) {
            case 0:
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (ActivityCompat.checkSelfPermission(activity, permission) == 0) {
                    activity.proceedToNext();
                    return;
                } else {
                    // The rationale map needs an entry for this permission. A missing entry, or a
                    // null message, makes the next line throw a NullPointerException.
                    PermissionRationale rationale = activity.permissionRationales.get(permission);
                    // The permission string doubles as the dialog fragment's tag, and Cancel goes
                    // to a CallbackConsumer with code 1.
                    new ConfirmDialog(rationale.icon, activity.getResources().getString(rationale.message.intValue()), R.string.open_settings, new PermissionCallback(activity, permission, 1), R.string.cancel, new CallbackConsumer(1, activity)).show(activity.getDialogFragmentManager(), permission);
                    return;
                }
            default:
                // Uses request code 0; the system reports the result back to the activity's
                // permission-result callback.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
                return;
        }
    }
}
