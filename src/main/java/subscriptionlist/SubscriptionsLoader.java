/*
 * Builds the accordion's data in two hops. Kind 2 runs off the main thread, reading the manager's
 * entries and group config into a fresh kind-3 loader's own maps, then posts that loader to the
 * main thread. Kind 3 swaps those maps into the fragment. Building into separate maps leaves the
 * fragment's maps, which the list adapter reads, untouched until the swap. The swap also drops
 * checks on groups and members that are no longer listed.
 */
package subscriptionlist;

import android.os.Handler;
import android.os.Looper;
import app.core.SubscriptionManager;
import app.safety.SubscriptionGroup;
import app.safety.TransmitSignals;
import app.state.SubscriptionEntry;
import app.state.DeviceState;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.subscriptions.ActiveSubscriptionsFrgm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the groups accordion. Kind 2 runs on a pool thread: it reads the subscriptions and the
 * groups (GET /subscriptions/config when not loaded yet) and sorts the accepted subscriptions into
 * their groups; the ones in no group go to "other", which is always listed, last. It then posts a
 * kind 3 loader that puts the result in the fragment on the main thread, keeping only the
 * selections that still exist.
 */
public final class SubscriptionsLoader implements Runnable {
    public final ActiveSubscriptionsFrgm fragment;
    public final int kind;
    public final ArrayList<String> groupKeys = new ArrayList<>();
    public final HashMap<String, SubscriptionGroup> groupItems = new HashMap<>();
    public final HashMap<String, ArrayList<SubscriptionEntry>> childItems = new HashMap<>();

    public SubscriptionsLoader(ActiveSubscriptionsFrgm fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                SubscriptionManager manager = fragment.subscriptionManager;
                ArrayList<SubscriptionEntry> entries = manager.getSubscriptionEntries();
                DeviceState state = manager.stateStore;
                if (state.subscriptionMap == null) {
                    // join blocks this pool thread until the config arrives. A fetch failure
                    // propagates out of run and fails the load's future.
                    manager.fetchConfig().join();
                }
                Map<String, SubscriptionGroup> config = state.subscriptionMap.groups;
                // The "other" label comes from string resources. A server group with the same name
                // is treated as the "other" group.
                String other = fragment.binding.list.getResources().getString(R.string.group_other);
                SubscriptionsLoader result = new SubscriptionsLoader(fragment, 3);
                result.groupKeys.addAll(config.keySet());
                // Sorting, then removing and re-adding "other", puts it last whether or not the
                // server has it: ["b", "other", "a"] becomes ["a", "b", "other"].
                Collections.sort(result.groupKeys);
                result.groupKeys.remove(other);
                result.groupKeys.add(other);
                result.groupItems.putAll(config);
                // Without a server entry, "other" gets an empty group with signals off, so the
                // adapter and picker can treat it like the rest.
                result.groupItems.putIfAbsent(other, new SubscriptionGroup(new ArrayList(), new TransmitSignals(false)));
                for (String name : result.groupKeys) {
                    result.childItems.put(name, new ArrayList<>());
                }
                for (SubscriptionEntry entry : entries) {
                    // Only accepted subscriptions are listed; every other status is skipped.
                    if (!entry.info.status.equals("accept")) {
                        continue;
                    }
                    boolean grouped = false;
                    // Every group is checked, so a subscription listed in two groups appears under
                    // both.
                    for (String name : result.groupKeys) {
                        if (result.groupItems.get(name).subscriptionIds.contains(entry.info.id)) {
                            result.childItems.get(name).add(entry);
                            grouped = true;
                        }
                    }
                    // A subscription in no group lands under "other", including one whose group
                    // was deleted.
                    if (!grouped) {
                        result.childItems.get(other).add(entry);
                    }
                }
                new Handler(Looper.getMainLooper()).post(result);
                return;
            }
            default: {
                fragment.groupKeys.clear();
                fragment.groupKeys.addAll(groupKeys);
                fragment.groupItems.clear();
                fragment.groupItems.putAll(groupItems);
                fragment.childItems.clear();
                fragment.childItems.putAll(childItems);
                // Checked groups that no longer exist are unchecked. groupItems holds the same
                // names as groupKeys.
                fragment.groupViews.keySet().retainAll(groupItems.keySet());
                ArrayList<String> ids = new ArrayList<>();
                for (ArrayList<SubscriptionEntry> members : childItems.values()) {
                    for (SubscriptionEntry entry : members) {
                        ids.add(entry.info.id);
                    }
                }
                // Checked members keep their checks only while their subscription is still listed
                // under some group.
                fragment.childKeys.retainAll(ids);
            }
        }
    }
}
