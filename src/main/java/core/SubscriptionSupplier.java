package core;

import app.safety.DeviceInfo;
import app.state.DeviceEntry;
import app.subscriptions.SubscriptionsFragment;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Kind 2 gives the subscription entries of one pager page. The requests page (showActions) gets the
 * requests other users sent to this user that still wait for an answer; the other page gets the
 * rest: this user's own requests and every accepted subscription, which can be revoked. Blocks
 * while the list is first loaded.
 */
public final class SubscriptionSupplier implements Supplier<ArrayList<DeviceEntry>> {
    public final int kind;
    public final SubscriptionsFragment fragment;

    public SubscriptionSupplier(int kind, SubscriptionsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ArrayList<DeviceEntry> get() {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (DeviceEntry entry : (ArrayList<DeviceEntry>) fragment.subscriptionManager.getSubscriptionEntries()) {
            DeviceInfo info = entry.info;
            boolean request = info.locale.equals("wait") && fragment.userManager.matches(info.os);
            if (request == fragment.showActions) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
