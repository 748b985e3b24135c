/*
 * Asks the activity to rebuild its options menu whenever the pager selects a page, so the menu is
 * recreated for the page now shown.
 */
package subscriptionlist;

import androidx.viewpager2.widget.ViewPager2;

import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

/**
 * Rebuilds the subscriptions pager's options menu when another page is shown, since each page has
 * its own bulk actions.
 */
public final class PageMenuCallback extends ViewPager2.OnPageChangeCallback {
    public final SubscriptionsPagerFrgm fragment;

    public PageMenuCallback(SubscriptionsPagerFrgm fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // invalidateOptionsMenu only schedules the rebuild; the menu callbacks run later on the
        // main thread.
        fragment.requireActivity().invalidateOptionsMenu();
    }
}
