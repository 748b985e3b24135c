/*
 * Handles clicks for a UserCardFrgm, using an action code fixed at construction. The non-back
 * action builds a ChangePasswordDialog by assigning its fields directly, not through constructor
 * arguments, and shows it on the activity's support fragment manager.
 */
package ui;

import android.view.View;

import app.core.UserManager;
import app.dialogs.ChangePasswordDialog;
import app.safety.DebugLog;

import id.sydelix.oblelor.ui.fragments.settings.UserCardFrgm;

import forms.ChangePinForm;

import java.util.HashMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public final class UserCardClickListener implements View.OnClickListener {

    public final UserCardFrgm fragment;
    public final int action;


    public UserCardClickListener(UserCardFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Action 0 presses back through the activity. Any other value opens the change-password dialog.
        switch (this.action) {
            case 0: {
                this.fragment.requireActivity().getOnBackPressedDispatcher()
                        .onBackPressed();
                break;
            }
            default: {
                UserCardFrgm userCard = this.fragment;

                // The fragment's prefs and deviceApi are read at click time and given to the
                // dialog, so they must already be set when the click arrives.
                DebugLog log = userCard.prefs;
                UserManager api = userCard.deviceApi;
                ChangePasswordDialog dialog = new ChangePasswordDialog();
                // Each click builds a new dialog with progress off, three empty text fields and
                // new empty action and status maps, so no input or status carries over from an
                // earlier dialog.
                dialog.progress = new ObservableBoolean(false);
                ChangePinForm formData = new ChangePinForm();
                formData.firstValue = new ObservableField("");
                formData.secondValue = new ObservableField("");
                formData.thirdValue = new ObservableField("");
                dialog.fields = formData;
                dialog.successActions = new HashMap();
                dialog.fieldStatus = new HashMap();
                dialog.logger = log;
                dialog.service = api;
                // change_pass is the tag that identifies this dialog in the fragment manager.
                // requireActivity throws IllegalStateException if the fragment is detached.
                dialog.show(userCard.requireActivity().getSupportFragmentManager(), "change_pass");
                break;
            }
        }
    }
}
