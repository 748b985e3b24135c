/*
 * Runs one of three follow-ups to an API response, chosen by kind, using the target and payload
 * fixed when the consumer was built. Kind 0 replaces the subscription map in the shared
 * DeviceState with one parsed from a config response. Kind 1 spreads fetched contacts over the
 * subscription entries. Any other kind takes a Void result, requests a device logout for the
 * DeviceRecord's uid and hands that response to a CallbackConsumer. Parse errors are logged
 * instead of being thrown.
 */
package app.core;

import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.safety.Contact;
import app.safety.DeviceRecord;
import app.safety.SubscriptionMap;
import app.oblelor.handlers.CallbackConsumer;
import app.state.SubscriptionEntry;
import app.ui.LogoutTask;

/**
 * Handles a response together with a target and a payload captured at request time.
 */
public final class ResponseConsumer implements Consumer {

    /**
     * Selects the branch. Kind 0 expects a JSONObject with a SubscriptionManager target. Kind 1
     * expects a JSONArray, that manager and a HashMap payload. Any other value expects a
     * LogoutTask target and a DeviceRecord payload.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResponseConsumer(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 0:
                {
                    JSONObject config = (JSONObject)t;
                    SubscriptionManager subManager = (SubscriptionManager)this.target;
                    try {
                        // The assignment happens only after fromJson returns, so on a
                        // JSONException the previous subscriptionMap stays in place.
                        subManager.stateStore.subscriptionMap = SubscriptionMap.fromJson(config);
                    } catch (JSONException e) {
                        subManager.logger.error(e.getMessage());
                    }
                    return;
                }
            case 1:
                {
                    // Attaches the received contacts to the entries keyed by user id
                    HashMap entriesByUserId = (HashMap)this.payload;
                    SubscriptionManager subManager = (SubscriptionManager)this.target;
                    JSONArray array = (JSONArray)t;
                    // A bad element is logged and skipped, and the later elements are still
                    // handled.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            Contact contact = Contact.fromJson(array.getJSONObject(i));
                            ((SubscriptionEntry) entriesByUserId.get(contact.id)).contact = contact;
                            // Entries of A to B and B to A share the other user: both get the contact.
                            for (SubscriptionEntry entry : subManager.stateStore.getEntries()) {
                                if (contact.id.equals(entry.info.fromUid) || contact.id.equals(entry.info.toUid)) {
                                    entry.contact = contact;
                                }
                            }
                        } catch (JSONException e) {
                            subManager.logger.error(e.getMessage());
                        }
                    }
                    return;
                }
            default:
                {
                    Void unused = (Void)t;
                    LogoutTask logoutTask = (LogoutTask)this.target;
                    UserManager userManager = logoutTask.owner.userManager;
                    String uid = ((DeviceRecord)this.payload).uid;
                    // For a uid of abc the path becomes /auth/logout/device/abc.
                    String endpoint = "/auth/logout/device/" + uid;
                    // The returned future is neither kept nor joined, so accept returns before the
                    // logout request completes.
                    userManager.client.get(endpoint).thenAccept(new CallbackConsumer(4, logoutTask));
                    return;
                }
        }
    }
}
