/*
 * Kind 1 splits the devices on the calling thread, then posts one main-thread task that sets the
 * header row, swaps the list items and creates or refreshes the adapter. Kind 2 only clears
 * loading, from the calling thread.
 */
package listener;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.function.Consumer;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.LoaderRecyclerBinding;
import app.safety.DeviceRecord;
import app.ui.adapter.DevicesAdapter;
import id.sydelix.oblelor.ui.fragments.DevicesFrgm;

/**
 * The steps after DevicesFrgm's load: kind 1 takes the user's devices (this device goes to the
 * header row, the others to the list), kind 2 ends the loading.
 */
public final class DevicesResultConsumer implements Consumer {
    public final DevicesFrgm fragment;
    public final int kind;

    public DevicesResultConsumer(DevicesFrgm fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (kind == 2) {
            fragment.loading.set(false);
            return;
        }
        // This device is found by comparing each record's uid with the locally stored device uid.
        String ownUid = fragment.dictionaryStore.getDeviceUid();
        DeviceRecord own = null;
        ArrayList<DeviceRecord> others = new ArrayList<>();
        for (DeviceRecord device : (ArrayList<DeviceRecord>) result) {
            if (device.uid.equals(ownUid)) {
                // If several records match, the last one wins. If none matches, own stays null and
                // the header row is bound to null.
                own = device;
            } else {
                others.add(device);
            }
        }
        // A final copy, so the lambda can capture it.
        DeviceRecord header = own;
        LoaderRecyclerBinding binding = fragment.binding;
        new Handler(Looper.getMainLooper()).post(() -> {
            fragment.ownDevice = header;
            binding.model = header;
            synchronized (binding) {
                // The bit marks the model as changed under the binding's lock. Without it,
                // requestRebind would leave the header showing its old values.
                binding.dirtyBits |= 2L;
            }
            binding.requestRebind();
            fragment.items.clear();
            fragment.items.addAll(others);
            // The layout manager and adapter are set only on the first load.
            if (binding.listView.getAdapter() == null) {
                binding.listView.setLayoutManager(new LinearLayoutManager(binding.listView.getContext()));
                binding.listView.setAdapter(new DevicesAdapter(fragment));
            }
            // Notifies in both cases, since the items were replaced above.
            binding.listView.getAdapter().notifyDataSetChanged();
        });
    }
}
