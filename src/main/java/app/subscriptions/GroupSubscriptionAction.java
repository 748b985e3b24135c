/*
 * Serves as the confirm step of dialogs opened for a single row. Actions 0, 1 and 2 send a reject,
 * confirm or revoke request for one subscription id; any other action writes a field value on a
 * RegistartionFrgm view model instead. The constructor takes untyped owner, argument and binding
 * so both uses share one class. Because accept casts them by action, each caller must pass the
 * matching types or a ClassCastException follows.
 */
package app.subscriptions;

import app.core.SubscriptionConsumer;
import app.core.SubscriptionManager;
import app.databinding.CheckableItemBinding;
import app.safety.SubscriptionRecord;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;

public final class GroupSubscriptionAction implements Consumer {
    public final int action;
    public final Object owner;
    public final Object argument;
    public final Object binding;

    /**
     * For actions 0 to 2, owner is a SubscriptionsAdapter, arg a SubscriptionRecord and binding a
     * CheckableItemBinding; otherwise owner is a RegistartionFrgm and arg and binding are both
     * strings.
     */
    public GroupSubscriptionAction(Object owner, Object arg, Object binding, int act) {
        action = act;
        this.owner = owner;
        argument = arg;
        this.binding = binding;
    }

    @Override
    public void accept(Object o) {
        switch (action) {
            case 0:
                onRejectClick((Void) o, (SubscriptionsAdapter) owner, (CheckableItemBinding) binding, (SubscriptionRecord) argument);
                break;
            case 1:
                onApproveClick((Void) o, (SubscriptionsAdapter) owner, (CheckableItemBinding) binding, (SubscriptionRecord) argument);
                break;
            case 2:
                onRevokeClick((Void) o, (SubscriptionsAdapter) owner, (CheckableItemBinding) binding, (SubscriptionRecord) argument);
                break;
            default:
                ((RegistartionFrgm) owner).viewModel.setFieldValue((String) argument, (String) binding);
        }
    }

    /**
     * Unlike the bulk path, there is no follow-up page callback: the reply goes only to a
     * SubscriptionConsumer, and failures from the post or that consumer go to a
     * GroupActionErrorListener for the row.
     */
    private void onRejectClick(Void unused, SubscriptionsAdapter owner, CheckableItemBinding binding, SubscriptionRecord subscription) {
        SubscriptionManager manager = owner.fragment.subscriptionManager;
        // Wraps the single id in a list so the same group endpoint serves one row; for example, id
        // "a1" is sent as ["a1"].
        var devices = new ArrayList<String>();
        devices.add(subscription.id);
        JSONArray array = new JSONArray(devices);
        manager.apiClient.post("/subscriptions/reject/group", array).thenAccept(new SubscriptionConsumer(manager, 4))
                .exceptionally(new GroupActionErrorListener(owner, binding, 1));
    }

    private void onApproveClick(Void unused, SubscriptionsAdapter owner, CheckableItemBinding binding, SubscriptionRecord subscription) {
        SubscriptionManager manager = owner.fragment.subscriptionManager;
        var devices = new ArrayList<String>();
        devices.add(subscription.id);
        JSONArray array = new JSONArray(devices);
        manager.apiClient.post("/subscriptions/confirm/group", array).thenAccept(new SubscriptionConsumer(manager, 6))
                .exceptionally(new GroupActionErrorListener(owner, binding, 0));
    }

    private void onRevokeClick(Void unused, SubscriptionsAdapter owner, CheckableItemBinding binding, SubscriptionRecord subscription) {
        SubscriptionManager manager = owner.fragment.subscriptionManager;
        var devices = new ArrayList<String>();
        devices.add(subscription.id);
        JSONArray array = new JSONArray(devices);
        manager.apiClient.post("/subscriptions/revoke/group", array).thenAccept(new SubscriptionConsumer(manager, 3))
                .exceptionally(new GroupActionErrorListener(owner, binding, 2));
    }

}
