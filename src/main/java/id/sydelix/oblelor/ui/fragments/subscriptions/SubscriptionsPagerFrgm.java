/*
 * Builds a two-page subscriptions screen from a view pager, a tab row and a toolbar, with a
 * toolbar menu that changes with the current page. onCreate pulls a subscription manager, an event
 * bus and a user manager from the app's dependency graph and registers three error messages.
 * onCreateView checks the required views, sets up the adapter, page callback and tab mediator, and
 * registers on the bus; onDestroyView unregisters and detaches. SUBSCRIPTION_UPDATED events run a
 * CallbackConsumer that the constructor maps.
 */
package id.sydelix.oblelor.ui.fragments.subscriptions;

import bindings.SourcesPagerViews;

import app.safety.SubscriptionRecord;

import app.core.SubscriptionManager;
import app.core.UserManager;


import events.Event;
import events.EventBus;
import events.EventBusListener;
import events.EventType;


import app.state.SubscriptionEntry;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.CallbackConsumer;
import app.oblelor.handlers.DependencyGraph;

import inject.Provider;

import notify.Notifier;

import app.dialogs.ViewClickHandler;

import adapters.TabTitleStrategy;

import app.subscriptions.BulkActionMenuListener;
import app.subscriptions.SubscriptionsPagerAdapter;
import subscriptionlist.PageMenuCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;

import id.sydelix.oblelor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import com.google.android.material.tabs.TabLayoutMediator;



/**
 * Two-tab pager of subscriptions whose tab titles show waiting counts. Tabs and pages are linked
 * by a mediator that onCreateView attaches and onDestroyView detaches.
 */
public class SubscriptionsPagerFrgm
extends Fragment implements EventBusListener
{
    /**
     * Used only by getTabTitle, to test whether a user ID matches; it is set in onCreate.
     */
    public UserManager tabCountFilter;
    public SubscriptionManager subscriptionManager;
    /**
     * Event bus this fragment joins at the end of onCreateView and leaves in onDestroyView.
     */
    public EventBus subscriptionsViewModel;
    public final HashMap
            eventHandlers = new HashMap<>();
    /**
     * Title resources indexed by tab position, so position must be 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException in getTabTitle.
     */
    public final int[] titleResIds =
            new int[]{
                    R.string.title_qr_subscriptions,
                    R.string.title_subscribers};
    public SourcesPagerViews binding;
    /**
     * A new mediator is created for each view in onCreateView and detached in onDestroyView.
     */
    public TabLayoutMediator tabMediator;

    public SubscriptionsPagerFrgm() {
        // Mapped in the constructor, so the handler exists before the fragment ever registers on
        // the bus.
        eventHandlers.put(
                EventType.SUBSCRIPTION_UPDATED,
                new CallbackConsumer(7, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onCreateView, so events stop arriving once the
        // view is gone.
        subscriptionsViewModel.unregister(
                this);

        // Detach the tab mediator from the pager, the tabs and the adapter
        tabMediator.detach();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time it is prepared: page 0 gets one item, page 1
        // gets two, and any other page gets none.
        menu.clear();
        int item = binding.pager.getCurrentItem();

        if (item == 0) {
            // Each item's listener receives this fragment, the current page and an action index: 0
            // here, and 1 and 2 for the items on page 1.
            menu.add(
                    R.string.show_activated_devices_title)
                    .setOnMenuItemClickListener(
                            new BulkActionMenuListener(
                                    this, item, 0));
        }

        if (item == 1) {
            menu.add(
                    R.string.show_not_responding_sources_title)
                    .setOnMenuItemClickListener(
                            new BulkActionMenuListener(
                                    this,
                                    item, 1));
            menu.add(
                    R.string.show_all_subscribers_title)
                    .setOnMenuItemClickListener(
                            new BulkActionMenuListener(
                                    this,
                                    item, 2));
        }

    }

    /**
     * Builds a tab label from the position's string resource and a count of matching entries; for
     * a title string T and three matches it returns "T (3)".
     */
    public final String getTabTitle(int position) {
        String title =
                requireContext().getString(
                        titleResIds[position]);

        // Count the waiting entries that belong to this tab
        int statusCount = 0;
        // The entries are cast to a list of SubscriptionEntry and read afresh on every call, so
        // each title reflects the entries at the moment it is built.
        for (SubscriptionEntry subscription :
                (ArrayList<SubscriptionEntry>) subscriptionManager.getSubscriptionEntries()) {


            SubscriptionRecord profile =
                    subscription.info;


            // An entry counts only if its status is "wait" and, on tab 0, fromUid matches or, on
            // tab 1, toUid matches. Because && binds tighter than ||, each position test applies
            // only to its own tab. Example: a waiting entry whose toUid matches but whose fromUid
            // does not is counted on tab 1 only. A null status throws NullPointerException.
            if (!profile.status.equals("wait")
                    || position == 0 && !tabCountFilter.matches(
                            profile.fromUid)
                    || position == 1 && !tabCountFilter.matches(
                            profile.toUid)) {
                continue;
            }

            statusCount +=
                    1;
        }

        // %d is formatted with the default locale's digits.
        return String.format("%s (%d)", title, statusCount);
    }

    @Override
    public final void onEvent(Event clickedIds) {
        HashMap map =
                eventHandlers;
        EventType event = clickedIds.type;
        if (map.containsKey(
                event)) {
            Consumer consumer =
                    ((Consumer)
                            map.get(
                                    event));

            // The consumer is called with null rather than the event; only the type selects the
            // handler, and unmapped types are ignored.
            clickedIds = null;

            consumer.accept(
                    clickedIds);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DependencyGraph locator =
                AppComponent.getInstance().graph;


        // Each dependency is fetched once per onCreate through the graph's factory or provider and
        // cast to its expected type.
        subscriptionManager =
                (SubscriptionManager) locator.subscriptionManagerFactory.get();
        subscriptionsViewModel =
                (EventBus) ((Provider) locator.eventBusProvider).get();
        tabCountFilter =
                (UserManager) ((Provider) locator.userManagerProvider).get();

        Notifier notifier =
                AppComponent.getInstance().notifier;

        // Registers three message resources with the shared notifier on each onCreate.
        notifier.register(R.string.updating_activated_devices_error);
        notifier.register(R.string.claiming_subscribers_error);
        notifier.register(R.string.unclaiming_sources_error);
    }

    @Override
    public final View onCreateView(
            LayoutInflater il,
            ViewGroup parent,
            Bundle savedInstanceState) {

        View view = il.inflate(
                R.layout.fragment_sources_pager, parent, false);

        // id tracks the view currently being looked up, so the exception at the end names the
        // first missing view.
        int id = R.id.exit_button;

        AppCompatImageButton exitButton =
                (AppCompatImageButton) view.findViewById(id);

        if (exitButton !=
                null) {

            id = R.id.qr_sources_viewpager;
            ViewPager2 v2 = (ViewPager2) view.findViewById(id);

            if (v2 != null) {

                id = R.id.tab_menu;
                TabLayout tabMenu = (TabLayout) view.findViewById(id);

                if (tabMenu != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) view.findViewById(id);

                    if (toolbar != null) {
                        binding = new SourcesPagerViews(
                                (ConstraintLayout)
                                        view, exitButton, v2, tabMenu,
                                        toolbar);

                        AppCompatActivity activity = (AppCompatActivity) requireActivity();

                        activity.setSupportActionBar(toolbar);
                        // Hides the action bar's own title text. setHasOptionsMenu then makes the
                        // system call onPrepareOptionsMenu for this fragment.
                        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                        setHasOptionsMenu(true);

                        binding.pager.setAdapter(
                                new SubscriptionsPagerAdapter(this));
                        // PageMenuCallback is registered on the pager so this fragment is told of
                        // page changes.
                        binding.pager.registerOnPageChangeCallback(
                                new PageMenuCallback(this));

                        binding.button.setOnClickListener(
                                new ViewClickHandler(9, this));

                        SourcesPagerViews bindingHolder =
                                binding;

                        // The tabs and pager are read back from the binding, so the mediator uses
                        // the same objects that onDestroyView later detaches from.
                        tabMenu = bindingHolder.tabs;
                        v2 = bindingHolder.pager;

                        // TabTitleStrategy, created with index 18 and this fragment, supplies each
                        // tab's text when the mediator creates the tabs.
                        TabLayoutMediator mediator = new TabLayoutMediator(tabMenu, v2, new
                                TabTitleStrategy(18, this));

                        this.tabMediator =
                                mediator;

                        // Attach the mediator: keep tabs and pages in step and follow adapter changes
                        mediator.attach();
                        // Bus registration comes last, once binding and tabMediator are assigned;
                        // onDestroyView reverses it.
                        subscriptionsViewModel.register(
                                this);

                        return binding.root;
                    }
                }
            }

        }

        // Reached when any lookup returns null; id holds the last ID tried, for example
        // R.id.tab_menu when the tab row is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view
                        .getResources()
                        .getResourceName(id)));
    }


}
