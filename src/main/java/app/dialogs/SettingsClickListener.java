/*
 * Handles clicks in the PIN dialog, selected by kind. Kind 0 is the form's own button: it asks the
 * service to reset the PIN for the profile's contact id. Kind 1 is the save button: it turns
 * progress on and sends the change. Each request's success goes to a ResponseConsumer and its
 * failure to an ErrorHandler, and both post their UI work back to the form's view.
 */
package app.dialogs;

import app.core.UserManager;

import errors.ErrorCode;

import forms.ChangePinForm;

import android.content.DialogInterface;
import android.view.View;

import id.sydelix.oblelor.SmwApp;


import org.json.JSONException;

import androidx.databinding.ObservableBoolean;

public final class SettingsClickListener implements View.OnClickListener {

    public final ChangePasswordDialog owner;

    public SettingsClickListener(ChangePasswordDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                ChangePasswordDialog owner = this.owner;

                try {

                    // Keeps the JSONException handler reachable for the compiler
                    if (false) {
                        throw new JSONException("");
                    }
                    UserManager service = owner.service;
                    // The call returns at once, and its result arrives later through the
                    // thenAccept or exceptionally stage.
                    service.requestPinReset(service.profile.contact.id)
                            .thenAccept(new ResponseConsumer(owner, 2))
                            .exceptionally(new ErrorHandler(owner, 1));
                } catch (JSONException err) {
                    // Logs the message and shows an ErrorCode through the application object.
                    owner.logger.error(err.getMessage());
                    ((SmwApp) owner.requireActivity().getApplication())
                            .showError(new ErrorCode(""));
                }
                return;
            }
            default: {
                ChangePasswordDialog owner = this.owner;
                ObservableBoolean progress = owner.progress;
                // Progress is set before the request, so the title's progress view shows and save
                // is disabled until an outcome is known.
                progress.set(true);
                owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!progress.value);
                try {

                    UserManager service = owner.service;
                    ChangePinForm formData = owner.fields;
                    service
                            .changePin((String) formData.secondValue.value, (String) formData.firstValue.value,
                                    (String) formData.thirdValue.value)
                            .thenAccept(new ResponseConsumer(owner, 3))
                            .exceptionally(new ErrorHandler(owner, 0));

                } catch (RuntimeException err) {
                    // A synchronous failure clears progress here, because no future exists to
                    // report it.
                    owner.logger.error(err.getMessage());
                    progress.set(false);
                }
                // Stays disabled while the request is pending and is enabled again after a
                // synchronous failure, because progress was cleared.
                owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!progress.value);

            }
        }
    }

    public final int kind;
}
