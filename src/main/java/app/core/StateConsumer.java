/*
 * Applies incoming state data to the StateManager and to the DeviceState it shares with the other
 * managers; kind chooses the input shape. Kind 0 takes one pushed TaggedValue and updates either
 * this device's own state or the matching accepted subscription. It then refreshes that user's
 * notification and publishes STATES_UPDATE. Kind 1 sets the state of every accepted subscription
 * from a JSON map keyed by user id. Any other kind rebuilds the StateModel from a JSON object.
 */
package app.core;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import events.Event;
import events.EventType;
import app.safety.StateModel;
import app.safety.DeviceIdentity;
import app.safety.TaggedValue;
import app.state.SubscriptionEntry;
import app.state.DeviceState;
import json.JsonUtils;

/**
 * Handles state payloads on behalf of a {@link StateManager}.
 */
public final class StateConsumer implements Consumer {

    /**
     * 0 handles a pushed TaggedValue, 1 a JSONObject of states by user id, and any other value a
     * JSONObject holding the four StateModel fields.
     */
    public final int kind;
    public final StateManager owner;

    public StateConsumer(StateManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 0:
                {
                    // A state change pushed for the current user or for an accepted subscription
                    TaggedValue taggedValue = (TaggedValue)t;
                    StateManager owner = this.owner;
                    DeviceState stateStore = owner.stateStore;
                    try {
                        DeviceIdentity sender = taggedValue.sender;
                        String userId = sender.userId;
                        JSONObject data = (JSONObject)taggedValue.value;
                        int state = data.getInt("state");
                        // A sender other than the current user updates at most one subscription:
                        // the first accepted entry whose contact has that id.
                        if (!stateStore.contact.id.equals(userId)) {
                            for (SubscriptionEntry item : stateStore.getEntries()) {
                                if (item.info.status.equals("accept") &&
                                        item.contact.id.equals(userId)) {
                                    item.state = state;
                                    break;
                                }
                            }
                        } else {
                            String uidDevice = owner.dictionary.getDeviceUid();
                            String senderDevice = sender.deviceUid;
                            // The user's own state is only taken from a push sent by this device.
                            // A push from another device of the same user leaves stateStore.state
                            // unchanged, but the notification is still refreshed and the event
                            // still published.
                            if (uidDevice.equals(senderDevice)) {
                                stateStore.state = state;
                            }
                        }
                        // Runs after either branch, so the notification reflects the state just
                        // stored. refreshNotification reads stateModel, so stateModel must already
                        // be set.
                        owner.refreshNotification(userId);
                        Event globalEvent = new Event(EventType.STATES_UPDATE, null);
                        owner.eventBus.publish(globalEvent);
                    } catch (RuntimeException | JSONException e) {
                        String errstr = "State manager: " + e.getMessage();
                        owner.logger.error(errstr);
                    }
                    return;
                }
            case 1:
                {
                    // States of all accepted subscriptions keyed by user id
                    StateManager owner = this.owner;
                    JSONObject data = (JSONObject)t;
                    DeviceState stateStore = owner.stateStore;
                    for (SubscriptionEntry entry : stateStore.getEntries()) {
                        // Entries that are not accepted keep whatever state they had.
                        if (!entry.info.status.equals("accept")) {
                            continue;
                        }
                        // Users missing from the data fall back to 0. For data {"u1": 3}, the
                        // accepted entry whose contact is u1 gets 3 and every other accepted entry
                        // gets 0.
                        Integer stateValue = (Integer)JsonUtils.getOrDefault(data, entry.contact.id, 0);
                        entry.state = stateValue;
                    }
                    return;
                }
            default:
                {
                    StateManager owner = this.owner;
                    try {
                        JSONObject data = (JSONObject)t;
                        // Any missing key fails the whole update, so stateModel is either fully
                        // replaced or left unchanged. The JSONException is rethrown unchecked.
                        owner.stateModel = new StateModel(data.getInt("login"), data.getInt("ping"),
                                data.getInt("location_is_transmit"), data.getInt("sos"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
        }
    }
}
