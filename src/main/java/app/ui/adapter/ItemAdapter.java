/*
 * Spinner adapter that shows entries from its own items list rather than ArrayAdapter's storage;
 * the count and both the closed and drop-down views read that list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.sydelix.oblelor.R;

import java.util.ArrayList;

public final class ItemAdapter extends ArrayAdapter {
    /**
     * Must be set before the adapter is attached, since getCount and inflateItem read it directly.
     */
    public ArrayList items;

    public ItemAdapter(Context activity) {
        super(activity, R.layout.item_spinner);
    }

    /**
     * Inflates a new item_spinner row on every call and puts the item, cast to CharSequence, into
     * its text1 view.
     */
    public final View inflateItem(int index, ViewGroup vg) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, vg, false);
        ((TextView) inflate.findViewById(android.R.id.text1)).setText((CharSequence) items.get(index));
        return inflate;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Ignores the recycled view argument, so drop-down rows and the selected view are always
        // freshly inflated.
        return inflateItem(i, viewGroup);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return inflateItem(i, viewGroup);
    }
}
