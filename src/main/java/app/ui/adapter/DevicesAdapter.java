/*
 * Reads its rows straight from DevicesFrgm.items, so whoever changes that list must notify the
 * adapter afterwards, as DevicesResultConsumer does. Each bind wires a fresh LogoutTask to the
 * row's left button, and the holder keeps only the binding.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UserManager;
import app.databinding.SelectableRowBinding;
import app.safety.DeviceRecord;
import app.ui.LogoutTask;
import androidx.databinding.DataBindingUtil;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.DevicesFrgm;

/**
 * The list of the user's other devices on DevicesFrgm, one cmp_device row each; a row's button
 * logs that device out.
 */
public final class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.Row> {
    public final DevicesFrgm fragment;
    public final UserManager userManager;

    public DevicesAdapter(DevicesFrgm fragment) {
        this.fragment = fragment;
        // The user manager is the fragment's deviceViewModel field, taken once at construction.
        this.userManager = fragment.deviceViewModel;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated unattached (false) because RecyclerView attaches item views
        // itself.
        return new Row((SelectableRowBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.cmp_device, parent, false, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // Each element is cast to DeviceRecord, so items must hold only devices.
        DeviceRecord device = (DeviceRecord) fragment.items.get(position);
        row.binding.setItem(device);
        // Rows are always bound as not selected; this list has no selection.
        row.binding.setSelected(Boolean.FALSE);
        // A new listener is set on every bind, so a recycled row's button always acts on the
        // device now shown in it.
        row.binding.leftButton.setOnClickListener(new LogoutTask(this, device));
        // Applies the bound values at once, so the row is measured with its real content rather
        // than with stale or empty text.
        row.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return fragment.items.size();
    }

    /** One device row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final SelectableRowBinding binding;

        public Row(SelectableRowBinding binding) {
            // The binding's root is the item view RecyclerView manages.
            super(binding.root);
            this.binding = binding;
        }
    }
}
