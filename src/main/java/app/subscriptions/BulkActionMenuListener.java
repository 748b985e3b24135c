/*
 * Handles a bulk-action menu item on the subscriptions pager. It looks up the page at the stored
 * position, then either warns that nothing is selected or opens a confirmation dialog whose
 * confirm step is a BulkActionConsumer. The mode picks the dialog text and the bulk action. The
 * pager adapter's list is read at click time, so the listener acts on whatever page object is at
 * that index then.
 */
package app.subscriptions;

import android.view.MenuItem;
import android.widget.Toast;

import app.dialogs.ConfirmDialog;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

import java.util.ArrayList;

public final class BulkActionMenuListener
  implements MenuItem.OnMenuItemClickListener {
  public final SubscriptionsPagerFrgm fragment;

  public final int mode;

  /**
   * Index into the pager adapter's fragments list; it must be a valid index when the item is
   * clicked, or get throws.
   */
  public final int position;

  public BulkActionMenuListener(
    SubscriptionsPagerFrgm fragment,
    int position,
    int mode) {
    this.fragment = fragment;
    this.position = position;
    this.mode = mode;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Modes map to bulk actions as follows: 0 revokes (consumer mode 1), 1 confirms (consumer mode
    // 2), and any other value rejects (consumer mode 0).
    switch (mode) {
      case 0:
        {
          SubscriptionsFragment page = ((SubscriptionsPagerAdapter) fragment.binding.pager.getAdapter()).fragments.get(position);
          ArrayList<String> selectedIds = page.selectedIds;
          if (selectedIds.isEmpty()) {
            Toast.makeText(fragment.requireActivity(), 2131952066, Toast.LENGTH_LONG).show();
          } else {
            new ConfirmDialog(2131951717, null, 2131952088, new BulkActionConsumer(fragment, selectedIds, page, 1), 2131951973, null)
                .show(fragment.requireActivity().getSupportFragmentManager(), "text_dialog");
          }
          // Returning false leaves the click unconsumed, so Android continues its normal menu
          // handling.
          return false;
        }
      case 1:
        {
          SubscriptionsFragment page = ((SubscriptionsPagerAdapter) fragment.binding.pager.getAdapter()).fragments.get(position);
          ArrayList<String> selectedIds = page.selectedIds;
          if (selectedIds.isEmpty()) {
            Toast.makeText(fragment.requireActivity(), 2131952066, Toast.LENGTH_LONG).show();
          } else {
            new ConfirmDialog(2131951715, null, 2131952088, new BulkActionConsumer(fragment, selectedIds, page, 2), 2131951973, null)
                .show(fragment.requireActivity().getSupportFragmentManager(), "text_dialog");
          }
          return false;
        }
      default:
        {
          SubscriptionsFragment page = ((SubscriptionsPagerAdapter) fragment.binding.pager.getAdapter()).fragments.get(position);
          ArrayList<String> selectedIds = page.selectedIds;
          if (selectedIds.isEmpty()) {
            Toast.makeText(fragment.requireActivity(), 2131952066, Toast.LENGTH_LONG).show();
          } else {
            new ConfirmDialog(2131951716, null, 2131952088, new BulkActionConsumer(fragment, selectedIds, page, 0), 2131951973, null)
                .show(fragment.requireActivity().getSupportFragmentManager(), "text_dialog");
          }
          return false;
        }
    }
  }
}
