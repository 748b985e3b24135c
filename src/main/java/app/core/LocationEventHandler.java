/*
 * Consumes location events for a UserLocationManager, with kind selecting the step: store a
 * location from another sender, handle the device's own new location, apply a batch of tracked
 * users' locations, or log a finished send. Kind 1 chains the others: it posts to "/location",
 * hands success to a kind 3 handler and hands failure to LocationErrorHandler kind 1. The shared
 * state is the manager's lastLocationTime, which throttles sending.
 */
package app.core;

import app.state.SubscriptionEntry;
import app.safety.DebugLog;
import app.safety.UserLocation;
import app.safety.TaggedValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationEventHandler implements Consumer {
    public final UserLocationManager manager;
    public final int kind;

    public LocationEventHandler(UserLocationManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                UserLocationManager manager = this.manager;
                TaggedValue tagged = (TaggedValue) obj;
                // Stores the value under the sender's userId, so each sender keeps its own latest
                // location.
                manager.storeLocation(tagged.sender.userId, (UserLocation) tagged.value);
                return;
            }
            case 1: {
                UserLocationManager manager = this.manager;
                UserLocation location = (UserLocation) obj;
                DebugLog logger = manager.logger;
                try {
                    logger.info("LocationManager: Received new location");
                    // The location is stored locally before serialization, so it is kept even when
                    // toJson throws and nothing is sent.
                    manager.storeLocation(manager.locationStore.contact.id, location);
                    JSONObject json = location.toJson();
                    long now = new Date().getTime();
                    // locations closer than 2.5 s to the last sent one are not transmitted
                    if (now - manager.lastLocationTime < 2500) {
                        logger.debug("LocationManager: Location came too fast");
                    } else {
                        // The timestamp is updated before the post completes, so a failed post
                        // still blocks sends for the window; e.g. after a send at 10000 ms, a
                        // location at 12000 ms is skipped and one at 12500 ms is sent.
                        manager.lastLocationTime = now;
                        logger.debug("LocationManager: Location is being sent");
                        manager.apiClient.post("/location", json)
                                .thenAccept(new LocationEventHandler(manager, 3))
                                .exceptionally(new LocationErrorHandler(manager, 1));
                    }
                } catch (JSONException e) {
                    String message = "LocationManager: Location handling error. Error:" + e.getMessage();
                    logger.error(message);
                }
                return;
            }
            case 2: {
                UserLocationManager manager = this.manager;
                JSONObject json = (JSONObject) obj;
                ArrayList<SubscriptionEntry> trackingUsers = manager.locationStore.getEntries();
                for (SubscriptionEntry tracking : trackingUsers) {
                    String status = tracking.info.status;
                    // Only accepted subscriptions are updated; entries whose contact id is absent
                    // from the JSON keep their previous location, and a parse failure logs the
                    // whole JSON and moves on to the next entry.
                    if (!status.equals("accept")) continue;
                    String subscriptionId = tracking.contact.id;
                    boolean contains = json.has(subscriptionId);
                    if (contains) {
                        try {
                            tracking.location = UserLocation.fromJson(json.getJSONObject(subscriptionId));
                        } catch (JSONException e) {
                            String message = "Parse location error. Location " + json;
                            manager.logger.error(message);
                        }
                    }
                }
                return;
            }
            default: {
                UserLocationManager manager = this.manager;
                manager.logger.info("LocationManager: New location handled");
            }
        }
    }
}
