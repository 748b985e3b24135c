/*
 * Runs when the user confirms a bulk dialog and sends the selected subscription ids to the server
 * in one POST. A successful reply goes first to a SubscriptionConsumer on the manager and then to
 * a SubscriptionCallback on the page. A failure in any of these stages reaches a
 * GroupActionErrorHandler for the fragment.
 */
package app.subscriptions;

import app.core.SubscriptionConsumer;
import app.core.SubscriptionManager;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;

/**
 * Sends one group request for all selected ids: mode 0 rejects, 1 revokes, and any other mode
 * confirms. fragment supplies the manager and the error display, and page is the page passed
 * to the follow-up callback.
 */
public final class BulkActionConsumer
  implements Consumer {
  public final SubscriptionsPagerFrgm fragment;

  public final SubscriptionsFragment page;

  public final int mode;

  /**
   * Holds the page's own selection list, not a copy, so the request carries whatever is selected
   * when accept runs rather than when the dialog opened.
   */
  public final ArrayList selectedIds;

  public BulkActionConsumer(
    SubscriptionsPagerFrgm fragment,
    ArrayList selectedIds,
    SubscriptionsFragment page,
    int mode) {
    this.fragment = fragment;
    this.selectedIds = selectedIds;
    this.page = page;
    this.mode = mode;
  }

  @Override
  public void accept(Object object) {
    switch (mode) {
      case 0:
        {
          SubscriptionManager manager = fragment.subscriptionManager;
          JSONArray array = new JSONArray(selectedIds);
          // The follow-up callback runs only if the post and the manager update both complete
          // normally; exceptionally sits last so it also catches failures thrown by either
          // consumer.
          manager.apiClient.post("/subscriptions/reject/group", array).thenAccept(new SubscriptionConsumer(manager, 4))
              .thenAccept(new SubscriptionCallback(page, 5))
              .exceptionally(new GroupActionErrorHandler(fragment, 0));
          return;
        }
      case 1:
        {
          SubscriptionManager manager = fragment.subscriptionManager;
          JSONArray array = new JSONArray(selectedIds);
          manager.apiClient.post("/subscriptions/revoke/group", array).thenAccept(new SubscriptionConsumer(manager, 3))
              .thenAccept(new SubscriptionCallback(page, 3))
              .exceptionally(new GroupActionErrorHandler(fragment, 1));
          return;
        }
      default:
        {
          SubscriptionManager manager = fragment.subscriptionManager;
          JSONArray array = new JSONArray(selectedIds);
          manager.apiClient.post("/subscriptions/confirm/group", array).thenAccept(new SubscriptionConsumer(manager, 6))
              .thenAccept(new SubscriptionCallback(page, 4))
              .exceptionally(new GroupActionErrorHandler(fragment, 2));
          return;
        }
    }
  }
}
