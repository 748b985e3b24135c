/*
 * Filters the manager's full entry list into a fresh list for one page, judging each record
 * against the signed-in user. kind is not consulted.
 */
package core;

import app.safety.SubscriptionRecord;
import app.state.SubscriptionEntry;
import app.subscriptions.SubscriptionsFragment;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Kind 2 gives the subscription entries of one pager page. The requests page (showActions) gets the
 * requests other users sent to this user that still wait for an answer; the other page gets the
 * rest: this user's own requests and every accepted subscription, which can be revoked. Blocks
 * while the list is first loaded.
 */
public final class SubscriptionSupplier implements Supplier<ArrayList<SubscriptionEntry>> {
    public final int kind;
    public final SubscriptionsFragment fragment;

    public SubscriptionSupplier(int kind, SubscriptionsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ArrayList<SubscriptionEntry> get() {
        // A new list is made on each call, so the caller can keep it; SubscriptionCallback kind 1
        // copies it into the page's items.
        ArrayList<SubscriptionEntry> entries = new ArrayList<>();
        for (SubscriptionEntry entry : (ArrayList<SubscriptionEntry>) fragment.subscriptionManager.getSubscriptionEntries()) {
            SubscriptionRecord info = entry.info;
            // An entry is a request only when its status is exactly "wait" and toUid is this user.
            // For example, a "wait" record sent to another user is false and goes to the other
            // page.
            boolean request = info.status.equals("wait") && fragment.userManager.matches(info.toUid);
            // Comparing the two booleans puts each entry on exactly one of the two pages.
            if (request == fragment.showActions) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
