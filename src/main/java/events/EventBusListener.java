/*
 * onEvent runs on whatever thread posted the event.
 */
package events;

/**
 * A listener registered on the {@link EventBus}.
 */
public interface EventBusListener {
    void onEvent(Event event);
}
