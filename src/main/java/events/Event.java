/*
 * An immutable pair set once in the constructor. Nothing stops payload from being null.
 */
package events;

/**
 * One message on the {@link EventBus}: its type and an optional payload.
 */
public final class Event {
    public final EventType type;
    public final Object payload;

    public Event(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
