/*
 * Shows an API error through the application's error display using the activity of the adapter's
 * fragment; it must run while that fragment is attached, since requireActivity throws otherwise.
 */
package app.subscriptions;

import api.ApiException;
import id.sydelix.oblelor.SmwApp;

public final class ShowErrorRunnable
  implements Runnable {
  public final ApiException error;

  public final int mode;

  public final SubscriptionsAdapter owner;

  public ShowErrorRunnable(SubscriptionsAdapter owner, ApiException error, int mode) {
    this.owner = owner;
    this.error = error;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Every mode makes the same call.
    switch (mode) {
      case 0:
        ((SmwApp) owner.fragment.requireActivity().getApplication()).showError(error);
        return;
      case 1:
        ((SmwApp) owner.fragment.requireActivity().getApplication()).showError(error);
        return;
      default:
        ((SmwApp) owner.fragment.requireActivity().getApplication()).showError(error);
        return;
    }
  }
}
