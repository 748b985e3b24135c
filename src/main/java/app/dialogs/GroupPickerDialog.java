/*
 * Shows a spinner of group items and reports the chosen one. The spinner's selection listener
 * writes each picked item into selected, and the positive button, wired when the dialog is shown,
 * hands selected to groupSource. items must be set before createDialog runs.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import app.databinding.ProgressBindingImpl;
import app.databinding.SpinnerBindingBase;
import app.ui.adapter.ItemAdapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public final class GroupPickerDialog extends BaseSettingsDialog {
    public java.util.function.Consumer<String> groupSource;
    public ArrayList items;
    /**
     * Stays null until the spinner reports a selection, so with an empty items list the consumer
     * can receive null.
     */
    public String selected;

    @Override
    public final Dialog createDialog() {
        ProgressBindingImpl inflate = ProgressBindingImpl.inflate(layoutInflater());
        inflate.setProgress(2131951724);
        AlertDialog.Builder createDialogBuilder = createDialogBuilder();
        View root = inflate.root;
        createDialogBuilder.setCustomTitle(root);
        LayoutInflater layoutInflater = layoutInflater();
        SpinnerBindingBase spinnerBindingBase = (SpinnerBindingBase) DataBindingUtil.inflate(layoutInflater, 2131492928, null, false, null);
        ItemAdapter itemAdapter = new ItemAdapter(requireContext());
        // The adapter gets this same list object, and the selection listener indexes this field
        // with the spinner position, so both must stay in step; position 2 reads items.get(2).
        itemAdapter.items = this.items;
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBindingBase.spinner.setAdapter(itemAdapter);
        spinnerBindingBase.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        itemAdapter.notifyDataSetChanged();
        createDialogBuilder.setView(spinnerBindingBase.root);
        createDialogBuilder.setPositiveButton(2131951700, null);
        createDialogBuilder.setNegativeButton(2131951690, null);
        AlertDialog alertDialog = createDialogBuilder.create();
        // The positive button is wired at show time by GroupDialogShowListener kind 1.
        alertDialog.setOnShowListener(new GroupDialogShowListener(this, alertDialog, 1));
        return alertDialog;
    }
}
