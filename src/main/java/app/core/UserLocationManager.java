/*
 * Routes location events from the bus to per-type handlers and keeps locations in DeviceState. An
 * incoming event is looked up by its type in consumers and handed its payload. storeLocation
 * writes a location onto the owner or onto matching accepted subscriptions, then announces
 * LOCATION_STORAGE_UPDATED on the same bus. buildLocationMap reads the same store to give one
 * id-to-location map for the owner and the accepted subscriptions.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;
import app.state.SubscriptionEntry;
import app.state.DeviceState;
import app.network.ApiClient;
import app.safety.DebugLog;
import app.safety.UserLocation;

/**
 * Dispatches bus events to LocationEventHandler instances by EventType. Only the two types
 * registered in the constructor are handled; all others are ignored.
 */
public final class UserLocationManager implements EventBusListener {
    /**
     * Maps an EventType to the Consumer that takes its payload. It is filled only in the
     * constructor, so its two keys are fixed.
     */
    public final HashMap consumers = new HashMap<>();
    public final ApiClient apiClient;
    public long lastLocationTime = 0L;
    public final DebugLog logger;
    public final EventBus eventBus;
    public final DeviceState locationStore;

    public UserLocationManager(DebugLog logger, ApiClient apiClient, EventBus eventBus, DeviceState locationStore) {
        this.logger = logger;
        this.apiClient = apiClient;
        this.eventBus = eventBus;
        this.locationStore = locationStore;
        // Each handler is given this manager and a kind number: 0 for the
        // new-subscription-location event and 1 for the new-location-data event.
        this.consumers.put(EventType.SUBSCRIPTION_NEW_LOCATION, new LocationEventHandler(this, 0));
        this.consumers.put(EventType.LOCATION_NEW_DATA, new LocationEventHandler(this, 1));
    }

    /**
     * Example: an accepted entry with a location, a pending entry with a location and an accepted
     * entry without one give two keys: the first entry's contact id and the owner's id.
     */
    public final HashMap buildLocationMap() {
        HashMap map = new HashMap();
        DeviceState store = this.locationStore;

        ArrayList<SubscriptionEntry> deviceList = store.getEntries();
        for (SubscriptionEntry entry : deviceList) {
            // Entries that have no location, or whose subscription is not accepted, are left out
            // of the map.
            if (entry.location == null || !entry.info.status.equals("accept")) continue;
            map.put(entry.contact.id, entry.location);
        }
        // The owner is put last, so its key is always present, even with a null location, and it
        // overrides any entry with the same id.
        map.put(store.contact.id, store.ownLocation);
        return map;
    }

    @Override
    public final void onEvent(Event event) {
        EventType type = event.type;

        // A RuntimeException from a handler is logged with its message and swallowed, so it never
        // propagates to whoever published the event.
        try {
            if (this.consumers.containsKey(type)) {
                Consumer consumer = (Consumer) this.consumers.get(type);
                consumer.accept(event.payload);
            }
        } catch (RuntimeException e) {
            this.logger.error("LocationManager: " + e.getMessage());
        }
    }

    public final void storeLocation(String subject, UserLocation loc) {
        DeviceState store = this.locationStore;
        // A location for the owner id never touches subscription entries. An unknown or
        // non-accepted subject changes nothing, but the update event is still published.
        if (subject.equals(store.contact.id)) {
            store.ownLocation = loc;
        } else {
            ArrayList<SubscriptionEntry> deviceList = store.getEntries();
            // Every accepted entry whose contact id matches is updated, so duplicate entries all
            // receive the new location.
            for (SubscriptionEntry entry : deviceList) {
                if (entry.info.status.equals("accept")) {
                    if (entry.contact.id.equals(subject)) {
                        entry.location = loc;
                    }
                }
            }
        }
        this.logger.debug("LocationManager: Put location in the store");
        this.eventBus.publish(new Event(EventType.LOCATION_STORAGE_UPDATED, null));
    }
}
