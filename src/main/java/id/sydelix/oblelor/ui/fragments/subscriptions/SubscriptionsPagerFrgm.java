package id.sydelix.oblelor.ui.fragments.subscriptions;

import bindings.HandlerHolder;

import app.safety.DeviceInfo;
import safety.Profile;

import app.core.SubscriptionManager;
import app.core.ConfigViewModel;

import K0.f;

import events.Event;
import events.EventBus;
import events.AuthEventListener;
import events.EventType;

import M0.G_2;

import model.SubscriptionEntry;

import app.oblelor.handlers.AppComponent;
import di.RefreshAction;
import di.ServiceLocator;

import inject.InstanceProvider;

import notify.Notifier;

import app.dialogs.ViewClickHandler;

import adapters.TabTitleStrategy;

import subscriptionlist.MenuFilterListener;
import subscriptionlist.SubscriptionsPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import e0.t_2;

import id.sydelix.oblelor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import n0.b_2;

import p0.y_2;

import w1.i_2;

/**
 * Two-tab pager of subscriptions whose tab titles show waiting counts. Tabs and pages are linked
 * by a mediator that y attaches and A detaches.
 */
public class SubscriptionsPagerFrgm
extends t_2 implements AuthEventListener
{
    public ConfigViewModel tabCountFilter;
    public SubscriptionManager subscriptionsRepository;
    /**
     * Holds the event bus that y registers with and A unregisters from.
     */
    public EventBus subscriptionsViewModel;
    public final HashMap
            eventHandlers = new HashMap<>();
    /**
     * Indexed by tab position. Only 0 and 1 are valid; any other position makes getTabTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] titleResIds =
            new int[]{
                    R.string.title_qr_subscriptions,
                    R.string.title_subscribers};
    public HandlerHolder binding;
    public b_2 tabMediator;

    /**
     * Filled in the constructor, well before the bus registration in y.
     */
    public SubscriptionsPagerFrgm() {
        eventHandlers.put(
                EventType.SUBSCRIPTION_UPDATED,
                new RefreshAction(7, this));
    }

    /**
     * Reverses the attach in y. The bus registration is dropped first, then the data observer, tab
     * listener and page callback are removed. Clearing the attached flag lets a later attach pass
     * its check.
     */
    @Override
    public final void A() {
        F = true;
        subscriptionsViewModel.unregister(
                this);

        // Detach the tab mediator from the pager, the tabs and the adapter
        b_2 mediator = tabMediator;
        y_2 adapter = (y_2) mediator.e;
        // A null adapter means no data observer was registered, so there is nothing to remove.
        if (adapter != null) {
            f dataSetChangeObserver = (f) mediator.h;
            adapter.a.unregisterObserver(dataSetChangeObserver);
            mediator.h = null;
        }
        w1.j onTabSelectedListener = (w1.j) mediator.g;
        ((TabLayout) mediator.b).L.remove(onTabSelectedListener);
        ViewPager2 v2 = (ViewPager2) mediator.c;
        i_2 pageCallback = (i_2) mediator.f;
        ((ArrayList) v2.d.b).remove(pageCallback);
        mediator.g = null;
        mediator.f = null;
        mediator.e = null;
        mediator.a = false;
    }

    @Override
    public final void F(Menu menu) {
        // The menu is rebuilt for the current page. Page 0 gets one filter and page 1 gets two,
        // with filter indices 0 to 2. Any other page leaves it empty.
        menu.clear();
        int item = ((ViewPager2)
                binding.pager).getCurrentItem();

        if (item == 0) {
            menu.add(
                    R.string.show_activated_devices_title)
                    .setOnMenuItemClickListener(
                            new MenuFilterListener(
                                    this, item, 0));
        }

        if (item == 1) {
            menu.add(
                    R.string.show_not_responding_sources_title)
                    .setOnMenuItemClickListener(
                            new MenuFilterListener(
                                    this,
                                    item, 1));
            menu.add(
                    R.string.show_all_subscribers_title)
                    .setOnMenuItemClickListener(
                            new MenuFilterListener(
                                    this,
                                    item, 2));
        }

    }

    /**
     * Example: on tab 1, with three entries in status "wait" of which two have a matching target
     * id, the result is the tab title followed by " (2)".
     */
    public final String getTabTitle(int position) {
        String title =
                j().getString(
                        titleResIds[position]);

        // Count the waiting entries that belong to this tab
        int statusCount = 0;
        for (SubscriptionEntry subscription :
                (ArrayList<SubscriptionEntry>) subscriptionsRepository.getSubscriptions()) {


            DeviceInfo profile =
                    subscription.info;


            // Entries not in status "wait" never count. Tab 0 checks the source id and tab 1 the
            // target id, since && binds tighter than ||.
            if (!profile.status.equals("wait")
                    || position == 0 && !tabCountFilter.matches(
                            profile.sourceId)
                    || position == 1 && !tabCountFilter.matches(
                            profile.targetId)) {
                continue;
            }

            statusCount +=
                    1;
        }

        // %d is formatted with the default locale.
        return String.format("%s (%d)", title, statusCount);
    }

    @Override
    public final void onEvent(Event clickedIds) {
        HashMap map =
                eventHandlers;
        EventType event = clickedIds.kind;
        if (map.containsKey(
                event)) {
            Consumer consumer =
                    ((Consumer)
                            map.get(
                                    event));

            // As in the other list fragment, handlers always receive null, never the event.
            clickedIds = null;

            consumer.accept(
                    clickedIds);
        }

    }

    @Override
    public final void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);

        ServiceLocator locator =
                AppComponent.getInstance().locator;

        Profile profile =
                (Profile) ((InstanceProvider) locator.profileProvider).get();

        // All collaborators come from the shared locator, so this fragment shares them with other
        // users of that locator.
        subscriptionsRepository =
                (SubscriptionManager) locator.subscriptionManagerProvider.get();
        subscriptionsViewModel =
                (EventBus) ((InstanceProvider) locator.eventBusProvider).get();
        tabCountFilter =
                (ConfigViewModel) ((InstanceProvider) locator.configProvider).get();

        Notifier notifier =
                AppComponent.getInstance().notifier;

        notifier.register(R.string.updating_activated_devices_error);
        notifier.register(R.string.claiming_subscribers_error);
        notifier.register(R.string.unclaiming_sources_error);
    }

    @Override
    public final View y(
            LayoutInflater il,
            ViewGroup parent,
            Bundle savedInstanceState) {

        View view = il.inflate(
                R.layout.fragment_sources_pager, parent, false);

        // The id always holds the view being looked up, so the exception names the first missing
        // view.
        int id = R.id.exit_button;

        AppCompatImageButton exitButton =
                (AppCompatImageButton) G_2.p(view, id);

        if (exitButton !=
                null) {

            id = R.id.qr_sources_viewpager;
            ViewPager2 v2 = (ViewPager2) G_2.p(view, id);

            if (v2 != null) {

                id = R.id.tab_menu;
                TabLayout tabMenu = (TabLayout) G_2.p(view, id);

                if (tabMenu != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) G_2.p(view, id);

                    if (toolbar != null) {
                        binding = new HandlerHolder(
                                (ConstraintLayout)
                                        view, exitButton, v2, tabMenu,
                                        toolbar);

                        i.i_2 activity = this.N();

                        activity.w(toolbar);
                        activity.n().Q();
                        this.S();

                        ((ViewPager2)
                                binding.pager).setAdapter(
                                new SubscriptionsPagerAdapter(this.h()));

                        ((AppCompatImageButton)
                                binding.button).setOnClickListener(
                                new ViewClickHandler(9, this));

                        HandlerHolder bindingHolder =
                                binding;

                        // The tabs and pager are read back from the binding, so the mediator uses
                        // the same objects that A later detaches from.
                        tabMenu = (TabLayout) bindingHolder.tabs;
                        v2 = (ViewPager2) bindingHolder.pager;

                        b_2 mediator = new b_2(tabMenu, v2, new
                                TabTitleStrategy(18, this));

                        this.tabMediator =
                                mediator;

                        // Attach the mediator: keep tabs and pages in step and follow adapter changes
                        if (mediator.a) {

                            // A second attach would add a second set of listeners. The flag is
                            // cleared again in A.
                            throw new IllegalStateException(
                                    "TabLayoutMediator is already attached");
                        }

                        // The adapter is recorded on the mediator so A can unregister the data
                        // observer from it.
                        if ((mediator.e = v2.getAdapter()) == null) {
                            throw new IllegalStateException(
                                    "TabLayoutMediator attached before ViewPager2 has an adapter");
                        }

                        mediator.a = true;

                        i_2 pageCallback =
                                new i_2(
                                        tabMenu);

                        // Every listener is stored on the mediator so A can remove exactly that
                        // instance.
                        mediator.f = pageCallback;
                        ((ArrayList) v2.d.b).add(pageCallback);
                        w1.j onTabSelectedListener =
                                new w1.j(v2);
                        mediator.g = onTabSelectedListener;
                        ArrayList listeners = tabMenu.L;
                        if (!listeners.contains(onTabSelectedListener)) {
                            listeners.add(onTabSelectedListener);
                        }
                        f dataSetChangeObserver =
                                new f(2,
                                        mediator);

                        mediator.h = dataSetChangeObserver;
                        ((y_2) mediator.e)
                                .a.registerObserver(
                                dataSetChangeObserver);

                        mediator.b();
                        tabMenu.i(
                                v2.getCurrentItem(),
                                0.0F, true, true,
                                true);
                        // Registration comes last, after the pager and tabs are wired, so an
                        // update event finds them ready.
                        subscriptionsViewModel.register(
                                this);

                        return (ConstraintLayout)
                                binding.root;
                    }
                }
            }

        }

        // Reached when any lookup returns null. The message names the id that failed.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view
                        .getResources()
                        .getResourceName(id)));
    }


}
