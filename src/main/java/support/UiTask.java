/*
 * Runs a step on the UI thread for a target whose type depends on the kind. The dialog kinds clear
 * the dialog's busy state and close it; kind 7 reloads each tab's title from the pager. Any other
 * kind does nothing.
 */
package support;

import app.dialogs.UsernameInputDialog;

import com.google.android.material.tabs.TabLayout;

import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

/**
 * A step posted to the UI thread, chosen by kind: 2 and 3 close a username dialog after its
 * request (UsernameInputDialog), 7 refreshes the subscription tabs' titles (SubscriptionsPagerFrgm).
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            case 3: {
                // 2: the password-reset request was sent; 3: the subscription was requested.
                UsernameInputDialog dialog = (UsernameInputDialog) target;
                dialog.setBusy(false);
                dialog.dismiss();
                break;
            }
            case 7: {
                SubscriptionsPagerFrgm pager = (SubscriptionsPagerFrgm) target;
                // The pager may have gone (Back) since this was posted. Its titles are made
                // afresh when it opens again.
                if (pager.getContext() == null) {
                    break;
                }
                TabLayout tabs = pager.binding.tabs;
                // Each tab's title is asked of the pager by position, so the tab count and
                // getTabTitle must agree on the page order.
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    tabs.getTabAt(i).setText(pager.getTabTitle(i));
                }
                break;
            }
            default:
                break;
        }
    }
}
