/*
 * Runs a three-field PIN change dialog. onCreate puts a validator and a false status for each
 * field id into two maps. createDialog binds the form and attaches a ResultListener to each
 * field's observable value. Each listener runs the field's validator, marks the field with an
 * icon, and recomputes whether the save button is enabled. The save handler, installed when the
 * dialog is shown, sends the change through the service, and the progress flag drives both the
 * title's progress view and the button state.
 */
package app.dialogs;

import app.core.UserManager;

import app.core.InputValidator;

import app.databinding.InputFieldBinding;
import app.databinding.ProgressBindingImpl;
import app.databinding.TripleInputFormBinding;
import app.databinding.ChangePasswordBinding;

import forms.ChangePinForm;

import app.safety.DebugLog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import id.sydelix.oblelor.R;

import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

public final class ChangePasswordDialog extends BaseSettingsDialog {


    public DebugLog logger;


    public TripleInputFormBinding binding;
    public ChangePinForm fields;
    public ProgressBindingImpl contentBinding;
    public ObservableBoolean progress;
    public UserManager service;
    /**
     * Maps a field view id to the Consumer that checks that field's text; a check fails by
     * throwing a RuntimeException.
     */
    public HashMap successActions;
    /**
     * Maps a field view id to a Boolean validity flag, which updateSubmitEnabled reads.
     */
    public HashMap fieldStatus;
    public AlertDialog dialog;

    /**
     * Static counterpart of markFailed: shows the done icon tinted primary dark and records the
     * field as valid under its root view id.
     */
    public static void markSucceeded(ChangePasswordDialog owner, InputFieldBinding binding) {
        binding.iconView.setImageResource(R.drawable.ic_done_black_24dp);
        int colorId = ContextCompat.getColor(owner.requireContext(), R.color.colorPrimaryDark);
        binding.iconView.setColorFilter(colorId);
        owner.fieldStatus.put(binding.root.getId(), true);
    }

    @Override
    public final Dialog createDialog() {
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        this.binding = (TripleInputFormBinding) DataBindingUtil.inflate(inflater, 2131492924, null, false, null);
        // This binding becomes the dialog's custom title, and its progress view follows the
        // progress flag.
        contentBinding = ProgressBindingImpl.inflate(
                LayoutInflater.from(requireActivity()));
        // Bind the form model and request a rebind of the form layout
        ChangePasswordBinding bindingImpl = (ChangePasswordBinding) this.binding;
        bindingImpl.callbacks = fields;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x80L;
        }
        bindingImpl.notifyPropertyChanged(21);
        bindingImpl.requestRebind();
        contentBinding.setProgress(R.string.login_logging_in);
        contentBinding.setModel(progress);
        // The form's own button uses kind 0, which sends a PIN reset request rather than a change.
        this.binding.button.setOnClickListener(new SettingsClickListener(this, 0));
        // The kinds 0, 1 and 2 match the second, first and third fields, so each listener
        // validates and marks its own field.
        fields.secondValue.addOnPropertyChangedCallback(new ResultListener(this, 0));
        fields.firstValue.addOnPropertyChangedCallback(new ResultListener(this, 1));
        fields.thirdValue.addOnPropertyChangedCallback(new ResultListener(this, 2));
        AlertDialog.Builder builder = createDialogBuilder();
        View titleView = contentBinding.root;
        builder.setCustomTitle(titleView);
        builder.setView(this.binding.root);
        // A null listener here is deliberate: the click handler is replaced after show so a click
        // sends the request instead of closing the dialog.
        builder.setPositiveButton(R.string.all_save, null);
        builder.setNegativeButton(R.string.all_cancel, null);
        AlertDialog dialog2 = builder.create();
        // Stored before the show listener runs, because that listener and the click handlers reach
        // the buttons through this field.
        dialog = dialog2;
        dialog2.setOnShowListener(new DialogShowListener(this, 0));
        return dialog2;
    }

    /**
     * Shows the cancel icon tinted red and records the field as invalid, which disables save on
     * the next updateSubmitEnabled.
     */
    public final void markFailed(InputFieldBinding binding) {
        binding.iconView.setImageResource(R.drawable.ic_cancel_black_24dp);
        int colorId = ContextCompat.getColor(requireContext(), R.color.red);
        binding.iconView.setColorFilter(colorId);
        fieldStatus.put(binding.root.getId(), false);
    }

    // The submit button is enabled only when every field is marked valid.
    public final void updateSubmitEnabled() {
        // Example: with statuses second true, first true and third false, allMatch gives false and
        // save is disabled. With an empty map allMatch gives true, and a null value counts as
        // false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(fieldStatus.keySet()
                .stream()
                .allMatch(
                        key -> Boolean.TRUE.equals(fieldStatus.getOrDefault(key, Boolean.FALSE)))
        );
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs before onCreateDialog, so both maps are filled before any field listener
        // can fire.
        successActions.put(R.id.second_field, new InputValidator(1));
        successActions.put(R.id.first_field, new ResponseConsumer(this, 0));
        successActions.put(R.id.third_field, new ResponseConsumer(this, 1));
        // Each field starts invalid, so save is disabled when the dialog first shows.
        fieldStatus.put(R.id.second_field, false);
        fieldStatus.put(R.id.first_field, false);
        fieldStatus.put(R.id.third_field, false);
    }
}
