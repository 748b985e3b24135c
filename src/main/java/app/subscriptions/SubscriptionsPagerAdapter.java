package app.subscriptions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The two pages of the subscriptions pager: 0 lists this user's own subscriptions (revoke), 1 the
 * requests other users sent (confirm, reject). fragments is indexed by page position.
 */
public final class SubscriptionsPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<SubscriptionsFragment> fragments = new ArrayList<>();

    public SubscriptionsPagerAdapter(FragmentActivity activity) {
        super(activity);
        fragments.add(new SubscriptionsFragment(false));
        fragments.add(new SubscriptionsFragment(true));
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
