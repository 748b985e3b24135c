/*
 * Shows a username entry dialog with a busy indicator in its title. createDialog binds the
 * username and busy fields into the layouts, so callers must set both before showing it. A
 * MultiEventListener on the username enables the positive button only for acceptable names, and
 * setBusy and setLoading block the button while a request runs. mode selects the title and which
 * validation and show listener kinds are used.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.core.UserManager;
import app.databinding.ChoiceBinding;
import app.databinding.ProgressBindingImpl;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

public final class UsernameInputDialog extends BaseSettingsDialog {
    /**
     * Read by the validation listener of kind 1 to reject the profile's own account id.
     */
    public UserManager subscriptionApi;
    public AlertDialog dialog;
    public ObservableBoolean busy;
    public ObservableField username;
    public ProgressBindingImpl dialogBinding;
    public ChoiceBinding binding;
    /**
     * Its expected type depends on the click path: ViewClickHandler kind 0 casts it to DebugLog
     * and kind 1 casts it to SubscriptionManager.
     */
    public Object callback;
    public final int mode;

    public UsernameInputDialog(int mode) {
        this.mode = mode;
    }

    @Override
    public final Dialog createDialog() {
        // Mode 0 pairs validation kind 0 with show listener kind 1. Every other mode uses
        // validation kind 1, which also rejects the account's own id, with show listener kind 2
        // and a different title id.
        switch (this.mode) {
            case 0: {
                LayoutInflater layoutInflater = layoutInflater();
                this.binding = (ChoiceBinding) DataBindingUtil.inflate(layoutInflater, 2131492925, null, false, null);
                this.dialogBinding = ProgressBindingImpl.inflate(layoutInflater());
                ChoiceBinding choiceBinding = this.binding;
                ObservableField observableString = this.username;
                choiceBinding.setSelectedItem(observableString);
                ChoiceBinding choiceBinding2 = this.binding;
                ObservableBoolean booleanValue = this.busy;
                choiceBinding2.setChoices(booleanValue);
                this.dialogBinding.setProgress(2131951742);
                // The same busy field drives both the input layout and the title's progress model,
                // so one set call updates both.
                this.dialogBinding.setModel(booleanValue);
                AlertDialog.Builder createDialogBuilder = createDialogBuilder();
                View root = this.dialogBinding.root;
                createDialogBuilder.setCustomTitle(root);
                createDialogBuilder.setView(this.binding.root);
                createDialogBuilder.setPositiveButton(2131951700, null);
                createDialogBuilder.setNegativeButton(2131951690, null);
                this.dialog = createDialogBuilder.create();
                // The listener is added only after dialog is assigned, because it reads dialog's
                // positive button on every change.
                observableString.addOnPropertyChangedCallback(new MultiEventListener(0, this));
                this.dialog.setOnShowListener(new DialogShowListener(this, 1));
                return this.dialog;
            }
            default: {
                LayoutInflater layoutInflater2 = layoutInflater();
                this.binding = (ChoiceBinding) DataBindingUtil.inflate(layoutInflater2, 2131492925, null, false, null);
                this.dialogBinding = ProgressBindingImpl.inflate(layoutInflater());
                ChoiceBinding choiceBinding3 = this.binding;
                ObservableField observableString2 = this.username;
                choiceBinding3.setSelectedItem(observableString2);
                ChoiceBinding choiceBinding4 = this.binding;
                ObservableBoolean booleanValue2 = this.busy;
                choiceBinding4.setChoices(booleanValue2);
                this.dialogBinding.setProgress(2131952062);
                this.dialogBinding.setModel(booleanValue2);
                AlertDialog.Builder createDialogBuilder2 = createDialogBuilder();
                View root2 = this.dialogBinding.root;
                createDialogBuilder2.setCustomTitle(root2);
                createDialogBuilder2.setView(this.binding.root);
                createDialogBuilder2.setPositiveButton(2131951700, null);
                createDialogBuilder2.setNegativeButton(2131951690, null);
                this.dialog = createDialogBuilder2.create();
                observableString2.addOnPropertyChangedCallback(new MultiEventListener(1, this));
                this.dialog.setOnShowListener(new DialogShowListener(this, 2));
                return this.dialog;
            }
        }
    }

    public void setBusy(boolean busy) {
        ObservableBoolean booleanValue = this.busy;
        booleanValue.set(busy);
        // Reading the value back after set makes the button enabled exactly when busy is false, so
        // setBusy(true) disables it. dialog must already exist, so this only works after
        // createDialog.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!booleanValue.value);
    }

    public void setLoading(boolean loading) {
        ObservableBoolean booleanValue = this.busy;
        booleanValue.set(loading);
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!booleanValue.value);
    }
}
