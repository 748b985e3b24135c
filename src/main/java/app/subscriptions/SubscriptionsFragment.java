/*
 * One page of the subscriptions pager: it loads entries in the background into items, shows them
 * with bound loading and empty flags, and keeps selectedIds for bulk actions. Events are
 * dispatched by type through eventHandlers only while the view exists, since the page registers on
 * the event bus in onCreateView and unregisters in onDestroyView.
 */
package app.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import core.SubscriptionSupplier;
import app.databinding.RecyclerListBinding;
import app.state.SubscriptionEntry;
import app.dialogs.ViewClickHandler;
import events.EventBusListener;
import events.Event;
import events.EventType;
import app.oblelor.handlers.ExceptionHandler;

/**
 * Displays different types of subscriptions
 * */
public final class SubscriptionsFragment
extends BaseFragment
implements EventBusListener {

    /**
     * Maps an event type to its handler; the constructor registers only SUBSCRIPTION_UPDATED, so
     * onEvent ignores events of any other type.
     */
    public final HashMap<EventType, Consumer<Void>> eventHandlers = new HashMap<>();
    public boolean showActions;
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean empty = new ObservableBoolean(false);
    public final ArrayList<String> selectedIds = new ArrayList<>();
    public final ArrayList<SubscriptionEntry> items = new ArrayList<>();
    public RecyclerListBinding binding;


    /** Android re-creates a page with this; its kind comes back from the arguments in onCreate. */
    public SubscriptionsFragment() {
        this(false);
    }

    public SubscriptionsFragment(boolean showActions) {
        this.showActions = showActions;
        Bundle arguments = new Bundle();
        arguments.putBoolean("showActions", showActions);
        setArguments(arguments);
        // Registered here rather than in onCreate so both constructors, including the no-argument
        // one, get it.
        eventHandlers.put(EventType.SUBSCRIPTION_UPDATED, new SubscriptionCallback(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActions = requireArguments().getBoolean("showActions");
    }

    public void loadSubscriptions() {
        // The supplier runs on the common ForkJoinPool, and the two callbacks then run in order;
        // exceptionally comes last so a failure in loading or in either callback reaches the
        // ExceptionHandler.
        CompletableFuture.supplyAsync(new SubscriptionSupplier(2, this))
                .thenAccept(new SubscriptionCallback(this, 1))
                .thenAccept(new SubscriptionCallback(this, 2))
                .exceptionally(new ExceptionHandler(11, this));
    }

    @Override
    public void onEvent(Event event) {
        if(eventHandlers.containsKey(event.type)) {
            eventHandlers.get(event.type).accept(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = RecyclerListBinding.inflate(inflater, container, false);
        binding.setLoading(loading);
        binding.setEmpty(empty);
        binding.setSelected(showActions);
        eventBus.register(this);

        binding.actionButton.setOnClickListener(new ViewClickHandler(8, this));

        loading.set(true);
        loadSubscriptions();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
        // Only items are cleared, so a re-created view reloads the list while selectedIds stays as
        // it was.
        items.clear();
    }
}
