package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.widget.DropdownPopup;
import app.widget.SearchViewHolder;

/**
 * kind 0 stores the picked group in GroupPickerDialog, and kind 1 reveals the popup's list
 * selection. Any other kind forwards the position to a SearchView.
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

    public SpinnerSelectionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                GroupPickerDialog groupPickerDialog = (GroupPickerDialog) this.target;
                // The position indexes items directly, so the adapter must list the dialog's items
                // in the same order.
                groupPickerDialog.selected = (String) groupPickerDialog.items.get(i);
                return;
            case 1:
                // -1 means no position, and nothing is changed.
                if (i != -1) {
                    DropdownPopup dropdownPopup = ((SearchViewHolder) this.target).popup;
                    if (dropdownPopup != null) {
                        dropdownPopup.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) this.target).q(i);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int i = this.kind;
    }
}
