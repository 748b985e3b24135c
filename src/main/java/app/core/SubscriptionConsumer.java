/*
 * Runs the manager's reactions to subscription events and its response steps, with kind selecting
 * one of fifteen branches. The event branches chain fetchSubscriptions, fetchConfig or refreshAll
 * with SubscriptionTask steps, and the update event always runs before any notification step. Kind
 * 13 merges a fetched JSON list of subscriptions into DeviceState.entriesByUid. The default kind,
 * run next by fetchSubscriptions, finds the other user of each accepted or pending entry and loads
 * their contacts through ResponseConsumer kind 1. Every branch works on the DeviceState held by
 * the manager.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.Event;
import app.safety.SubscriptionRecord;
import app.state.SubscriptionEntry;
import app.state.DeviceState;

/**
 * Reacts to subscription events and responses on behalf of a {@link SubscriptionManager}.
 */
public final class SubscriptionConsumer implements Consumer {

    /**
     * 0, 8 and 12 refetch the list and then update the pending count. 5 refetches the config. 9,
     * 10 and 11 refetch both and then show a notice. 1 to 4, 6 and 7 call refreshAll. 13 merges a
     * list response, and any other value loads contacts.
     */
    public final int kind;
    public final SubscriptionManager manager;

    public SubscriptionConsumer(SubscriptionManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 0:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    // The two tasks run one after the other, once the fetch and its contact
                    // loading have finished. This way task 0 counts pending requests in the
                    // freshly merged entries.
                    subManager.fetchSubscriptions()
                            .thenRun(new SubscriptionTask(subManager, 4))
                            .thenRun(new SubscriptionTask(subManager, 0));
                    break;
                }
            case 1:
                {
                    // These kinds ignore their input and reload everything. refreshAll does not
                    // wait, so accept returns at once.
                    this.manager.refreshAll();
                    break;
                }
            case 2:
                {
                    this.manager.refreshAll();
                    break;
                }
            case 3:
                {
                    this.manager.refreshAll();
                    break;
                }
            case 4:
                {
                    this.manager.refreshAll();
                    break;
                }
            case 5:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    // Only the configuration changed, so the list is not refetched and no
                    // notification step follows the update event.
                    subManager.fetchConfig().thenRun(new SubscriptionTask(subManager, 4));
                    break;
                }
            case 6:
                {
                    this.manager.refreshAll();
                    break;
                }
            case 7:
                {
                    this.manager.refreshAll();
                    break;
                }
            case 8:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    subManager.fetchSubscriptions()
                            .thenRun(new SubscriptionTask(subManager, 4))
                            .thenRun(new SubscriptionTask(subManager, 0));
                    break;
                }
            case 9:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    // allOf waits for both fetches. If either completes exceptionally, thenRun
                    // skips the following tasks, so neither the event nor the notice is produced.
                    CompletableFuture.allOf(subManager.fetchSubscriptions(), subManager.fetchConfig())
                            .thenRun(new SubscriptionTask(subManager, 4)).thenRun(new SubscriptionTask(subManager, 3));
                    break;
                }
            case 10:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    // Same as kind 9, but task 0 runs between the update event and the final
                    // notice, so the pending request count is refreshed too.
                    CompletableFuture.allOf(subManager.fetchSubscriptions(), subManager.fetchConfig())
                            .thenRun(new SubscriptionTask(subManager, 4)).thenRun(new SubscriptionTask(subManager, 0))
                            .thenRun(new SubscriptionTask(subManager, 2));
                    break;
                }
            case 11:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    CompletableFuture.allOf(subManager.fetchSubscriptions(), subManager.fetchConfig())
                            .thenRun(new SubscriptionTask(subManager, 4)).thenRun(new SubscriptionTask(subManager, 0))
                            .thenRun(new SubscriptionTask(subManager, 1));
                    break;
                }
            case 12:
                {
                    SubscriptionManager subManager = this.manager;
                    Event event = (Event)t;
                    subManager.fetchSubscriptions()
                            .thenRun(new SubscriptionTask(subManager, 4))
                            .thenRun(new SubscriptionTask(subManager, 0));
                    break;
                }
            case 13:
                {
                    // Merges the fetched subscription records into the entries keyed by subscription id
                    SubscriptionManager subManager = this.manager;
                    Log.d("ObleLor", t.toString());
                    JSONArray dataArray = (JSONArray)t;
                    ArrayList<SubscriptionRecord> subscriptions = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            // An item missing any of the six keys is logged and left out of the
                            // list. Its existing entry is then removed by the retainAll below.
                            JSONObject item = dataArray.getJSONObject(i);
                            String id = item.getString("id");
                            String fromUid = item.getString("from_user_id");
                            String toUid = item.getString("to_user_id");
                            String requestDate = item.getString("request_date");
                            String responseDate = item.getString("response_date");
                            String status = item.getString("status");
                            SubscriptionRecord info = new SubscriptionRecord(id, fromUid, toUid, requestDate, responseDate, status);
                            subscriptions.add(info);
                        } catch (JSONException e) {
                            subManager.logger.error(e.getMessage());
                        }
                    }
                    DeviceState stateStore = subManager.stateStore;
                    // The map is created on the first merged response if it does not exist yet.
                    if (stateStore.entriesByUid == null) {
                        stateStore.entriesByUid = new HashMap();
                    }
                    for (SubscriptionRecord sub : subscriptions) {
                        // Existing entries keep their state and contact, and only their info is
                        // replaced. Entries absent from the response are dropped below.
                        if (stateStore.entriesByUid.containsKey(sub.id)) {
                            stateStore.entriesByUid.get(sub.id).info = sub;
                            continue;
                        }
                        SubscriptionEntry entry = new SubscriptionEntry();
                        entry.state = 0;
                        entry.info = sub;
                        // A new entry starts with state 0 and no contact. The default kind fills
                        // in the contact right after this step.
                        stateStore.entriesByUid.put(sub.id, entry);
                    }
                    // The server no longer lists rejected or revoked subscriptions.
                    ArrayList<String> listed = new ArrayList<>();
                    for (SubscriptionRecord sub : subscriptions) {
                        listed.add(sub.id);
                    }
                    // retainAll on the key set removes entries from the map itself. For example,
                    // entries {a, b} and a response listing b and c leave {b, c}, and b keeps its
                    // state and contact.
                    stateStore.entriesByUid.keySet().retainAll(listed);
                    break;
                }
            default:
                {
                    // Loads the contacts of the other side of each accepted or pending subscription
                    Void unused = (Void)t;
                    SubscriptionManager subManager = this.manager;
                    // Keys are the other user's id and values are their entry. ResponseConsumer 1
                    // uses this map to find the entry for each returned contact.
                    HashMap entriesByUserId = new HashMap();
                    DeviceState stateStore = subManager.stateStore;
                    for (SubscriptionEntry entry : stateStore.getEntries()) {
                        SubscriptionRecord info = entry.info;
                        String status = info.status;
                        // Entries with any status other than accept or wait get no contact loaded
                        // here.
                        if (!status.equals("accept") && !status.equals("wait")) {
                            continue;
                        }
                        String selfId = stateStore.contact.id;
                        String fromUserId = info.fromUid;
                        // When the current user sent the request, the other side is toUid;
                        // otherwise it is fromUid. From me to u2 gives the key u2, and from u3 to
                        // me gives u3.
                        if (fromUserId.equals(selfId)) {
                            entriesByUserId.put(info.toUid, entry);
                            continue;
                        }
                        // If two entries share the same other user, the map keeps only the last
                        // one.
                        // ResponseConsumer 1 gives the contact to the other entries of that user.
                        entriesByUserId.put(fromUserId, entry);
                    }
                    // The request body is a JSON array of the distinct other-user ids, in the key
                    // order of the HashMap.
                    JSONArray userIds = new JSONArray(entriesByUserId.keySet());
                    subManager.apiClient.post("/subscriptions/subscriber-info", userIds)
                            .thenAccept(new ResponseConsumer(1, subManager, entriesByUserId)).join();
                    break;
                }
        }
    }
}
