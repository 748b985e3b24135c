/*
 * Shows an expandable list of subscriptions with a toolbar menu, and starts loading data on a
 * background pool when the view is created. onCreate maps menu item IDs and event types each to a
 * Consumer; onOptionsItemSelected and onEvent look up the key and run the matching consumer. The
 * fragment registers on the event bus in onCreate and unregisters in onDestroy, where it also
 * clears the group and child item maps and both key lists.
 */
package id.sydelix.oblelor.ui.fragments.subscriptions;

import app.databinding.ExpandableListBinding;
import app.databinding.LoaderContentBinding;

import events.Event;
import events.EventBusListener;
import events.EventType;

import app.oblelor.handlers.AppComponent;

import app.dialogs.ViewClickHandler;

import subscriptionlist.BulkActionMenuListener;
import app.subscriptions.GroupSource;
import subscriptionlist.SubscriptionsLoader;

import tasks.FailureHandler;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.sydelix.oblelor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class ActiveSubscriptionsFrgm
extends GroupSource implements EventBusListener
{
    public ExpandableListBinding binding;
    /**
     * Raw maps from EventType to Consumer and from menu item ID to Consumer; onCreate fills both
     * before registering on the bus.
     */
    public final HashMap
            eventHandlers =
            new HashMap<>(),
            menuActions = new HashMap<>();
    /**
     * Bound to the layout as its model and starts true.
     */
    public final ObservableBoolean isVisible = new ObservableBoolean(true);
    public final HashMap
            groupItems = new HashMap<>(),
            groupViews = new HashMap<>(),
            childItems = new HashMap<>();
    public final ArrayList
            groupKeys = new ArrayList<>(),
            childKeys = new ArrayList<>();

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        HashMap users = menuActions;
        // A known ID runs its consumer with null and returns true so no other handler processes
        // the item; any other ID falls through to the superclass.
        if (users.containsKey(menuItem.getItemId())) {
            ((Consumer)
                    users.get(menuItem.getItemId())).accept(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onEvent(Event clickedIds) {
        EventType event = clickedIds.type;
        HashMap map = eventHandlers;
        if (map.containsKey(event)) {
            Consumer c = (Consumer)
                    map.get(event);


            // The consumer receives null, not the event, so a handler can act only on which type
            // arrived. Types with no entry are ignored.
            clickedIds = null;
            c.accept(clickedIds);
        }
    }

    public ActiveSubscriptionsFrgm() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent component = AppComponent.getInstance();

        // Registers a message resource with the shared notifier; this happens again on each
        // onCreate.
        component.notifier.register(
                R.string.unknown_error);

        HashMap
                users =
                        menuActions;

        // Four menu item IDs map to BulkActionMenuListener indexes 4 to 7. Index 0 is used for the
        // event handler and 8 for the load continuation.
        users.put(
                2131296637,
                new BulkActionMenuListener(this, 4));
        users.put(
                2131296698,
                new BulkActionMenuListener(this, 5));
        users.put(
                2131296368,
                new BulkActionMenuListener(this, 6));
        users.put(
                R.id.pin_entrance,
                new BulkActionMenuListener(this, 7));

        users = eventHandlers;
        users.put(
                EventType.SUBSCRIPTION_UPDATED,
                new BulkActionMenuListener(this, 0));

        // Registration comes after both maps are filled, so an event that arrives immediately
        // finds its handler.
        eventBus.register(this);
    }

    @Override
    public final void onCreateOptionsMenu(
            Menu menu,
            MenuInflater menuInflater) {
        menuInflater.inflate(
                R.menu.subscriptions_toolbar_menu,
                menu);
    }

    @Override
    public final View onCreateView(LayoutInflater il,
                        ViewGroup parent,
                        Bundle savedInstanceState)
    {
        binding = (ExpandableListBinding) DataBindingUtil.inflate(
                il, R.layout.frgm_subscriptions_active,
                parent, false, null);

        LoaderContentBinding impl = (LoaderContentBinding) binding;
        impl.updateRegistration(0, isVisible);
        impl.model = isVisible;
        // The dirty bit is set under the binding's monitor, then the model property is notified
        // and a rebind is requested so the layout reads isVisible.
        synchronized (impl) {
            impl.dirtyBits |= 1L;
        }
        impl.notifyPropertyChanged(17);
        impl.requestRebind();

        binding.button.setOnClickListener(
                new ViewClickHandler(7, this));

        // The host activity must be an AppCompatActivity for this cast; its action bar becomes
        // this toolbar.
        Toolbar toolbar = binding.toolbar;
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);

        // With this flag set, the system calls onCreateOptionsMenu and sends item clicks to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // runAsync without an executor runs the loader on the common ForkJoin pool. The index 8
        // listener then receives the Void result, which is null. A failure in either stage reaches
        // FailureHandler through exceptionally.
        CompletableFuture
                .runAsync(new SubscriptionsLoader(this, 2))
                .thenAccept(new BulkActionMenuListener(this, 8))
                .exceptionally(new FailureHandler(11));

        return binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregistering first means no further bus events reach the handlers while the collections
        // are cleared.
        eventBus.unregister(this);
        groupItems.clear();
        childItems.clear();
        groupKeys.clear();
        childKeys.clear();
    }


}
