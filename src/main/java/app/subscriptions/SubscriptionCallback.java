/*
 * One object serves both as the chain stage (accept) and as the main-thread task it posts (run),
 * so for kind 1 the entries travel from accept to run in the field. Kind 0 does its work directly
 * on the calling thread; every other kind defers to run.
 */
package app.subscriptions;

import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.SubscriptionEntry;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Steps of a page's list, chosen by kind. 0 reloads it (SUBSCRIPTION_UPDATED); 1 takes the
 * supplier's entries as the rows; 2 ends a load: the list gets its adapter or is redrawn, the empty
 * panel shows when there are no rows and the loader goes; 3, 4 and 5 follow a bulk revoke, confirm
 * and reject: the selection is cleared and the list reloaded. The stages run on pool threads, so
 * kinds 1 to 5 post their work to the main thread, where it runs in order (a post on the page's
 * view could be lost while the view is being attached).
 */
public final class SubscriptionCallback implements Consumer, Runnable {
    public final SubscriptionsFragment fragment;
    public final int kind;
    /**
     * Set in accept only for kind 1 and read only by run's case 1.
     */
    public ArrayList<SubscriptionEntry> entries;

    public SubscriptionCallback(SubscriptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0:
                // Loading is raised before the reload starts, so the loader is already showing
                // when the load's stages run.
                fragment.loading.set(true);
                fragment.loadSubscriptions();
                return;
            case 1:
                entries = (ArrayList<SubscriptionEntry>) object;
                // The entries are stored before posting, so run sees them when the main thread
                // picks the task up.
                new Handler(Looper.getMainLooper()).post(this);
                return;
            default:
                new Handler(Looper.getMainLooper()).post(this);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Clear then addAll replaces the rows in place. The adapter is not told here; kind
                // 2 notifies it once the load ends.
                fragment.items.clear();
                fragment.items.addAll(entries);
                return;
            case 2: {
                RecyclerView list = fragment.binding.list;
                // The first load gives the list its layout manager and adapter; later loads only
                // redraw the existing adapter.
                if (list.getAdapter() == null) {
                    list.setLayoutManager(new LinearLayoutManager(list.getContext()));
                    list.setAdapter(new SubscriptionsAdapter(fragment));
                } else {
                    list.getAdapter().notifyDataSetChanged();
                }
                // Computed after kind 1 replaced the items. For example, zero rows shows the empty
                // panel.
                fragment.empty.set(fragment.items.isEmpty());
                fragment.loading.set(false);
                return;
            }
            default:
                // The default covers kinds 3, 4 and 5. Clearing the selection first keeps ids of
                // rows that the bulk action removed from staying selected across the reload.
                fragment.selectedIds.clear();
                fragment.loading.set(true);
                fragment.loadSubscriptions();
        }
    }
}
