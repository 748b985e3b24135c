/*
 * Handles a tap on a row button by opening a confirmation dialog for one subscription; confirming
 * it runs a GroupSubscriptionAction that sends the matching single-item request. The mode fixed at
 * construction picks both the dialog text and the action.
 */
package app.subscriptions;

import android.view.View;
import app.databinding.CheckableItemBinding;
import app.safety.SubscriptionRecord;

public final class ActionClickListener
  implements View.OnClickListener {
  public final CheckableItemBinding binding;

  public final int mode;

  public final SubscriptionsAdapter owner;

  public final SubscriptionRecord subscription;

  public ActionClickListener(
    SubscriptionsAdapter owner,
    SubscriptionRecord subscription,
    CheckableItemBinding binding,
    int mode) {
    this.owner = owner;
    this.subscription = subscription;
    this.binding = binding;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Modes map to actions as follows: 0 confirms (action 1), 1 rejects (action 0), and any other
    // value revokes (action 2).
    switch (mode) {
      case 0:
        owner.showTextDialog(2131951715, new GroupSubscriptionAction(owner, subscription, binding, 1));
        return;
      case 1:
        owner.showTextDialog(2131951716, new GroupSubscriptionAction(owner, subscription, binding, 0));
        return;
      default:
        owner.showTextDialog(2131951717, new GroupSubscriptionAction(owner, subscription, binding, 2));
        return;
    }
  }
}
