/*
 * Keeps the subscription list and its configuration in the shared DeviceState in step with the
 * server, and reacts to bus events about subscriptions. onEvent looks up a SubscriptionConsumer by
 * event type. Those handlers and the public fetch methods chain API futures with
 * SubscriptionConsumer, ResponseConsumer and SubscriptionTask steps. These steps write the results
 * into DeviceState and then publish SUBSCRIPTION_UPDATED. Callers can also read the entries, map
 * their contacts by id, and upload a new configuration.
 */
package app.core;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;
import app.network.ApiClient;
import app.network.ApiRequestTask;
import app.safety.Contact;
import app.safety.DebugLog;
import app.safety.SubscriptionGroup;
import app.safety.SubscriptionMap;
import app.safety.TransmitSignals;
import app.state.SubscriptionEntry;
import app.state.DeviceState;

/**
 * Loads subscriptions and their configuration and reacts to subscription events.
 */
public final class SubscriptionManager implements EventBusListener {

    public final DebugLog logger;
    public final ApiClient apiClient;
    public final EventBus eventBus;
    static final String ENDPOINT_SUBSCRIPTIONS = "/subscriptions";
    public final DeviceState stateStore;

    /**
     * Filled only in the constructor. onEvent ignores event types that have no entry here.
     */
    public final HashMap handlers = new HashMap();

    public SubscriptionManager(
            DebugLog logger, ApiClient apiClient, EventBus eventBus,
            DeviceState stateStore)
    {
        this.logger = logger;
        this.apiClient = apiClient;
        this.eventBus = eventBus;
        this.stateStore = stateStore;
        // The numbers are SubscriptionConsumer kinds, and seven event types are registered. For
        // example, REQUEST_CONFIRM maps to kind 10, which fetches both list and config and then
        // shows a notice.
        this.handlers.put(EventType.SUBSCRIPTION_LIST_UPDATE, new SubscriptionConsumer(this, 0));
        this.handlers.put(EventType.SUBSCRIPTION_CONFIG_UPDATE, new SubscriptionConsumer(this, 5));
        this.handlers.put(EventType.SUBSCRIPTION_NEW, new SubscriptionConsumer(this, 8));
        this.handlers.put(EventType.SUBSCRIPTION_CANCEL, new SubscriptionConsumer(this, 9));
        this.handlers.put(EventType.REQUEST_CONFIRM, new SubscriptionConsumer(this, 10));
        this.handlers.put(EventType.REQUEST_REJECT, new SubscriptionConsumer(this, 11));
        this.handlers.put(EventType.REQUEST_REVOKE, new SubscriptionConsumer(this, 12));
    }

    /**
     * Maps the contacts of accepted or pending subscriptions by their id.
     */
    public final HashMap collectSubscriptions() {
        HashMap resultDict = new HashMap();
        for (SubscriptionEntry item : this.stateStore.getEntries()) {
            String locale = item.info.status;
            // Keys are contact ids, so several entries that share a contact give a single map
            // entry.
            if (locale.equals("accept") || locale.equals("wait")) {
                Contact contact = item.contact;
                resultDict.put(contact.id, item.contact);
            }
        }

        return resultDict;
    }

    @Override
    public void onEvent(Event event) {
        EventType type = event.type;
        HashMap dispatchMap = this.handlers;
        if (!(dispatchMap.containsKey(type))) {
            return;
        }
        Consumer handler = (Consumer) dispatchMap.get(type);
        // Unlike StateManager, this method does not catch exceptions from the handler, so they
        // reach the caller of onEvent.
        handler.accept(event.payload);
    }

    /**
     * Returns the subscription entries, loading them first if they are not there yet.
     */
    public final ArrayList getSubscriptionEntries() {
        // A null list means nothing has been loaded yet. join blocks the calling thread until the
        // list and its contacts are stored.
        if (this.stateStore.getEntries() == null) {
            this.fetchSubscriptions().join();
        }

        return this.stateStore.getEntries();
    }

    /**
     * Fetches the subscription configuration and stores it.
     */
    public final CompletableFuture fetchConfig() {
        ApiClient client = this.apiClient;
        // The returned future completes after ResponseConsumer 0 has stored the parsed map, or has
        // logged its parse error.
        CompletableFuture fut = client.get(ENDPOINT_SUBSCRIPTIONS + "/config").thenAccept(
                new ResponseConsumer(0, this, null));
        return fut;
    }

    /**
     * Fetches the subscription list, then the contacts of its active entries.
     */
    public final CompletableFuture fetchSubscriptions() {
        // Kind 13 merges the list. Kind 14 falls to the default branch and loads the contacts with
        // a blocking join, so this future completes only after both steps.
        CompletableFuture fut = this.apiClient.get(ENDPOINT_SUBSCRIPTIONS)
                .thenAccept(new SubscriptionConsumer(this, 13))
                .thenAccept(new SubscriptionConsumer(this, 14));
        return fut;
    }

    /**
     * Requests the subscriptions with the given ids and refreshes everything afterwards.
     */
    public final void fetchSubscriptionsByIds(ArrayList ids) {
        String endpoint;
        if (ids.isEmpty()) {
            return;
        }
        // For the ids a and b, the query becomes ?ids= followed by the URL-encoded text ["a","b"].
        JSONArray parameter = new JSONArray(ids);
        endpoint = ENDPOINT_SUBSCRIPTIONS + "?ids=" + URLEncoder.encode(parameter.toString());
        // The request runs through supplyAsync and the future is not returned, so callers cannot
        // wait for it. Kind 2 ignores the response and calls refreshAll.
        CompletableFuture.supplyAsync(
                new ApiRequestTask(this.apiClient, endpoint, 1))
                .thenAccept(new SubscriptionConsumer(this, 2));
    }

    /**
     * Reloads the subscription list and configuration together, then announces the update.
     */
    public final void refreshAll() {
        // Both fetches run at the same time. The update event is published only after both finish,
        // and not at all if either fails.
        CompletableFuture.allOf(this.fetchSubscriptions(), this.fetchConfig())
                .thenRun(new SubscriptionTask(this, 4));
    }

    /**
     * Sends the given subscription configuration to the server.
     */
    public final CompletableFuture updateConfig(SubscriptionMap config) {
        try {
            JSONObject configJson = new JSONObject();
            Map configMap = config.groups;
            for (String id : (Set<String>) configMap.keySet()) {
                SubscriptionGroup subscription = (SubscriptionGroup)configMap.get(id);
                // Each group is written under its id as {"subscriptions": subscriptionIds,
                // "transmitSignals": {"sos": ...}}.
                JSONObject subJson = new JSONObject();
                JSONArray subsJson = new JSONArray(subscription.subscriptionIds);
                subJson.put("subscriptions", subsJson);
                TransmitSignals signals = subscription.signals;
                JSONObject signalsJson = new JSONObject();
                signalsJson.put("sos", signals.sos);
                subJson.put("transmitSignals", signalsJson);
                // For a group g1 with ids [5] and sos true, the body gains "g1": {"subscriptions":
                // [5], "transmitSignals": {"sos": true}}.
                configJson.put(id, subJson);
            }

            CompletableFuture promise = apiClient.post("/subscriptions/config", configJson);
            // Once the server accepts the upload, kind 1 reloads the list and the config.
            CompletableFuture fut = promise.thenAccept(new SubscriptionConsumer(this, 1));
            return fut;
        } catch (JSONException e) {
            // In this case no future is returned. The JSONException propagates directly to the
            // caller, even though the method declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
