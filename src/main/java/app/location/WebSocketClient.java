/*
 * Holds at most one live WebSocket, which the lifecycle events open and close and a failure
 * clears. The socket field is the shared state: onEvent and onFailure both lock this object before
 * touching it. onMessage, which OkHttp calls on its own thread, never reads that field. Each text
 * frame is parsed as a JSON object and handed to a fresh CallbackConsumer built with this client.
 * After a failure nothing reconnects until the next UI_START.
 */
package app.location;

import app.core.UserManager;
import app.core.DictionaryStore;
import app.network.ApiClient;
import app.oblelor.handlers.CallbackConsumer;
import app.safety.DebugLog;
import app.safety.UserLocation;
import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;

import java.util.HashMap;
import java.util.function.Function;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a WebSocket to the back end while the app is in use (from UI_START to UI_STOP) and hands
 * each pushed message to CallbackConsumer, which posts it on the bus.
 */
public final class WebSocketClient extends WebSocketListener implements EventBusListener {
    public final DebugLog logger;
    public final String prefix = "WebSocket: ";
    /** Who this user is, to drop this device's own messages. */
    public final UserManager userManager;
    public final DictionaryStore dictionary;
    public final EventBus eventBus;
    public final ApiClient client;
    /** The payload parser of each event type that carries one. */
    public final HashMap<EventType, Function<JSONObject, Object>> pendingMessages = new HashMap<>();
    /**
     * Null whenever no connection is open; a non-null value blocks a second open.
     */
    public WebSocket socket;

    public WebSocketClient(UserManager userManager, EventBus eventBus) {
        this.userManager = userManager;
        this.eventBus = eventBus;
        this.client = userManager.client;
        this.logger = userManager.logger;
        this.dictionary = client.dictionary;
        // Location payloads become UserLocation objects; fromJson throws when the datetime key is
        // missing.
        pendingMessages.put(EventType.SUBSCRIPTION_NEW_LOCATION, UserLocation::fromJson);
        // State changes pass the raw JSONObject through unchanged.
        pendingMessages.put(EventType.STATE_CHANGE, payload -> payload);
    }

    @Override
    public synchronized void onEvent(Event event) {
        if (event.type == EventType.UI_START && socket == null) {
            logger.debug(prefix + "open");
            // Returns at once; the handshake runs in the background and any failure arrives in
            // onFailure.
            socket = client.newWebSocket("/ws", this);
        } else if (event.type == EventType.UI_STOP && socket != null) {
            logger.debug(prefix + "close");
            // 1000 is the WebSocket normal-closure status code.
            socket.close(1000, null);
            socket = null;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            // A frame that is not a JSON object, an array included, throws JSONException here and
            // is logged and dropped.
            new CallbackConsumer(9, this).accept(new JSONObject(text));
        } catch (JSONException e) {
            logger.error(prefix + "unreadable message. Error: " + e.getMessage());
        }
    }

    @Override
    public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response) {
        logger.error(prefix + "connection lost. Error: " + t.getMessage());
        // Compares identity, so a late failure of an old socket cannot clear a newer one: after
        // UI_STOP closes A and UI_START opens B, a failure reported for A leaves B in place.
        if (socket == webSocket) {
            socket = null;
        }
    }
}
