/*
 * Keeps the fragment's selected subscription ids in step with a row's check box, adding the row's
 * id when the box is checked and removing it when unchecked.
 */
package selection;

import android.view.View;
import android.widget.Checkable;

import app.safety.SubscriptionRecord;
import app.subscriptions.SubscriptionsAdapter;

/**
 * A row's check box (kind 2): a checked box selects the row's subscription id on its page, an
 * unchecked one drops it.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final SubscriptionsAdapter adapter;
    public final SubscriptionRecord subscription;

    public SelectionClickListener(int kind, SubscriptionsAdapter adapter, SubscriptionRecord subscription) {
        this.kind = kind;
        this.adapter = adapter;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View view) {
        // Removing first and adding back only when checked leaves at most one entry per id,
        // whether the collection is a set or a list, so a repeated click does no harm.
        adapter.fragment.selectedIds.remove(subscription.id);
        if (((Checkable) view).isChecked()) {
            adapter.fragment.selectedIds.add(subscription.id);
        }
    }
}
