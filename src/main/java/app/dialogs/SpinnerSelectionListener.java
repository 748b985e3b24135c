/*
 * Receives spinner selections. Kind 0 copies the item at the selected position from
 * GroupPickerDialog's items into its selected field, and other kinds ignore the event.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;



/**
 * kind 0 stores the picked group in GroupPickerDialog; no other kind is built.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    private final void onItemIgnored(AdapterView adapterView) {
    }

    private final void onItemCleared(AdapterView adapterView) {
    }

    private final void onItemReset(AdapterView adapterView) {
    }

    public SpinnerSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                GroupPickerDialog groupPickerDialog = (GroupPickerDialog) this.target;
                // Position i comes from the adapter backed by this same items list, so it is in
                // range as long as that list is unchanged.
                groupPickerDialog.selected = (String) groupPickerDialog.items.get(i);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
