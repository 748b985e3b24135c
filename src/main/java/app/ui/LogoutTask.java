/*
 * A click listener made per device row. onClick builds the confirmation text from the device's
 * description and shows a ConfirmDialog in the devices fragment's child manager.
 */
package app.ui;

import android.view.View;

import app.core.ResponseConsumer;
import app.dialogs.ConfirmDialog;
import app.safety.DeviceRecord;
import app.ui.adapter.DevicesAdapter;
import id.sydelix.oblelor.R;

/**
 * Logs one of the user's other devices out. A device row's button starts it: it asks to confirm,
 * then app.core.ResponseConsumer sends the logout and CallbackConsumer 4 closes the confirmation.
 */
public final class LogoutTask implements View.OnClickListener {
    public final DevicesAdapter owner;
    public final DeviceRecord device;
    /**
     * Kept so that later steps can reach the open dialog. Each click replaces it with the new one.
     */
    public ConfirmDialog dialog;

    public LogoutTask(DevicesAdapter owner, DeviceRecord device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        String message = owner.fragment.getString(R.string.log_out_device, device.description);
        // The yes button hands this task and the device to ResponseConsumer kind 2; the no button
        // has a null action.
        dialog = new ConfirmDialog(R.string.log_out, message, R.string.yes, new ResponseConsumer(2, this, device),
                R.string.no, null);
        dialog.show(owner.fragment.getChildFragmentManager(), "dialog");
    }
}
