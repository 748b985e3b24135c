/*
 * Shows an API error through the application's error display; GroupActionErrorHandler posts it to
 * the fragment's root view so that it runs on the UI thread.
 */
package app.subscriptions;

import api.ApiException;
import id.sydelix.oblelor.SmwApp;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

public final class ErrorDisplayRunnable
  implements Runnable {
  public final ApiException error;

  public final SubscriptionsPagerFrgm fragment;

  public final int mode;

  public ErrorDisplayRunnable(
    SubscriptionsPagerFrgm fragment,
    ApiException error,
    int mode) {
    this.fragment = fragment;
    this.error = error;
    this.mode = mode;
  }

  @Override
  public void run() {
    // All three modes make the same call, so the mode value changes nothing here.
    switch (mode) {
      case 0:
        ((SmwApp) fragment.requireActivity().getApplication()).showError(error);
        return;
      case 1:
        ((SmwApp) fragment.requireActivity().getApplication()).showError(error);
        return;
      default:
        ((SmwApp) fragment.requireActivity().getApplication()).showError(error);
        return;
    }
  }
}
