/*
 * Builds both pages once in the constructor and hands them out by position. createFragment
 * therefore never makes a new page, and the count is always two.
 */
package app.subscriptions;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The two pages of the subscriptions pager: 0 lists this user's own subscriptions (revoke), 1 the
 * requests other users sent (confirm, reject). fragments is indexed by page position. The pages
 * live in the pager's own fragment manager, so they go with it; pages Android re-created there
 * (under the adapter's tags "f0", "f1") are taken over.
 */
public final class SubscriptionsPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<SubscriptionsFragment> fragments = new ArrayList<>();

    public SubscriptionsPagerAdapter(Fragment pager) {
        super(pager);
        for (int i = 0; i < 2; i++) {
            // Looks up each tag "f0" and "f1" in the pager's child manager, so a page restored
            // there is reused rather than duplicated.
            Fragment page = pager.getChildFragmentManager().findFragmentByTag("f" + i);
            // A page found there is cast to SubscriptionsFragment. Otherwise a new one is made,
            // with the flag true only for position 1, the requests page.
            fragments.add(page != null ? (SubscriptionsFragment) page : new SubscriptionsFragment(i == 1));
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
