package events;

/**
 * A listener registered on the {@link EventBus}.
 */
public interface AuthEventListener {
    void onEvent(Event event);
}
