/*
 * Keeps the state of the signed-in user and of accepted subscriptions in the shared DeviceState,
 * and turns those states into notifications. Events from the bus go through onEvent to a handler
 * looked up by type. The constructor registers only STATE_CHANGE, with a StateConsumer that writes
 * the state and then calls back into refreshNotification. refreshNotification reads the state
 * through getStateValue, compares it with the sos value in stateModel, and shows or cancels a
 * notification whose code is the user id's hash.
 */
package app.core;

import java.util.HashMap;
import java.util.function.Consumer;

import android.app.NotificationManager;

import id.sydelix.oblelor.R;
import support.NotificationHelper;
import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;
import app.network.ApiClient;
import app.safety.StateModel;
import app.safety.Contact;
import app.safety.DebugLog;
import app.safety.TaggedValue;
import app.oblelor.handlers.AppComponent;
import app.state.SubscriptionEntry;
import app.state.DeviceState;
import util.StateBits;

/**
 * Tracks the states of the current user and of accepted subscriptions.
 */
public final class StateManager implements EventBusListener {

    public final DebugLog logger;
    /**
     * Not set by the constructor, so it is null until assigned. StateConsumer's default kind
     * replaces it as a whole.
     */
    public StateModel stateModel;
    public final DeviceState stateStore;
    public final ApiClient apiClient;
    public final DictionaryStore dictionary;
    public final EventBus eventBus;
    public final SubscriptionManager subscriptionManager;

    /**
     * Maps an EventType to the Consumer that receives that event's payload.
     */
    public final HashMap handlers = new HashMap();

    public StateManager(
            DebugLog logger, ApiClient apiClient, EventBus eventBus,
            SubscriptionManager subscriptionManager, DeviceState stateStore, DictionaryStore dictionary)
    {
        this.logger = logger;
        this.apiClient = apiClient;
        this.eventBus = eventBus;
        this.subscriptionManager = subscriptionManager;
        this.stateStore = stateStore;
        this.dictionary = dictionary;
        this.handlers.put(EventType.STATE_CHANGE, new StateConsumer(this, 0));
    }

    /**
     * Shows or cancels the notification for the given user depending on their state.
     */
    public final void refreshNotification(String userId) {
        int stateValue = this.getStateValue(userId);
        // stateModel must be set before the first call, because its sos field is read here.
        if (StateBits.matches(stateValue, this.stateModel.sos)) {
            HashMap map = this.subscriptionManager.collectSubscriptions();
            // A user without an accepted or pending subscription gets no notification shown, even
            // when their state matches.
            if (!(map.isEmpty()) && map.containsKey(userId)) {
                Contact contact = (Contact)map.get(userId);
                AppComponent appComponent = AppComponent.getInstance();
                NotificationHelper pushClient = appComponent.pushClient;
                int code = userId.hashCode();
                appComponent = AppComponent.getInstance();
                String title = appComponent.context.getString(R.string.notification_critical_title);
                appComponent = AppComponent.getInstance();
                String detail = appComponent.context.getString(
                        R.string.notification_critical_message, new Object[]{contact.firstName, contact.lastName, contact.email});
                int importance = NotificationManager.IMPORTANCE_HIGH;
                pushClient.show(code, importance, title, detail);
            }
        } else {
            AppComponent appComponent = AppComponent.getInstance();
            // Uses the same hashCode code as the show branch. Once a user's state no longer
            // matches, their notification is removed.
            int code = userId.hashCode();
            appComponent.pushClient.cancel(code);
        }
    }

    /**
     * Passes the event payload to the handler registered for its type.
     *
     * @param event The received event.
     */
    @Override
    public void onEvent(Event event) {
        EventType type = event.type;
        HashMap dispatchMap = this.handlers;
        try {
            if (dispatchMap.containsKey(type)) {
                Consumer handler = (Consumer) dispatchMap.get(type);
                // The cast to TaggedValue matches what the STATE_CHANGE handler expects.
                handler.accept((TaggedValue) event.payload);
            }
        } catch (RuntimeException e) {
            String errstr = "State manager: " + e.getMessage();
            this.logger.error(errstr);
        }
    }

    /**
     * Returns the state of the current user or of an accepted subscription, or 0 if unknown.
     */
    public final int getStateValue(String uid) {
        // Stays 0 when no accepted entry has a contact with that id, for example a pending or
        // unknown user.
        int stateValue = 0;
        String stateUid = this.stateStore.contact.id;
        if (stateUid.equals(uid)) {
            // The user's own state comes straight from DeviceState, without looking through the
            // entries.
            return stateStore.state;
        } else {
            for (SubscriptionEntry entry : stateStore.getEntries()) {
                if (entry.info.status.equals("accept") &&
                        entry.contact.id.equals(uid)) {
                    stateValue = entry.state;
                    break;
                }
            }
            return stateValue;
        }
    }
}
