/*
 * Listeners live in a copy-on-write list, so each post walks a snapshot, and register or
 * unregister during delivery affects only later posts. publish is another name for post.
 */
package events;

import app.safety.DebugLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each posted event, on the posting thread, to the listeners registered at that moment.
 * A listener is kept once however often it registers, and may unregister while an event is being
 * delivered. A listener's exception is logged and does not stop the delivery to the others.
 */
public final class EventBus {
    public final DebugLog logger;
    public final CopyOnWriteArrayList<EventBusListener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(DebugLog logger) {
        this.logger = logger;
    }

    public final void register(Object listener) {
        // addIfAbsent compares with equals. An object that is not an EventBusListener fails here
        // with ClassCastException.
        listeners.addIfAbsent((EventBusListener) listener);
    }

    public final void unregister(Object listener) {
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    public final void post(Event event) {
        for (EventBusListener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (RuntimeException e) {
                logger.error("Event bus: " + event.type + " handling error. Error: " + e.getMessage());
            }
        }
    }

    public final void publish(Event event) {
        post(event);
    }
}
