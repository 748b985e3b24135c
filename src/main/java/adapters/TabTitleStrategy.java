/*
 * Supplies tab labels for a TabLayoutMediator. Each tab's text is whatever the given
 * SubscriptionsPagerFrgm returns for that tab's position, so the fragment alone decides the label.
 */
package adapters;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

/**
 * Titles the subscriptions pager's tabs (kind 18) with the page name and its waiting count.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final SubscriptionsPagerFrgm fragment;

    public TabTitleStrategy(int kind, SubscriptionsPagerFrgm fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The title is fetched from the fragment on every call, so the tab shows whatever the
        // fragment returns at that moment.
        tab.setText(fragment.getTabTitle(position));
    }
}
