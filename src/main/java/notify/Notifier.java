/*
 * Keeps notifications in step with the session through the event bus: a NOT_AUTHENTICATED event
 * cancels every notification this app has posted. refresh runs the subscription manager's kind-0
 * task to rebuild the pending-requests notification. The context must be set before such an event
 * arrives, as cancelAll is reached through it.
 */
package notify;

import app.core.SubscriptionTask;
import app.oblelor.handlers.AppComponent;
import events.EventBusListener;
import events.Event;
import events.EventType;
import app.safety.DebugLog;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Keeps the app's notifications in step with the session.
 */
public final class Notifier implements EventBusListener {
    public Context context;
    public DebugLog logger;

    /** Shows the pending-requests notification as the freshly loaded session has it. */
    public final void refresh() {
        // The task runs on the calling thread, since run is called directly rather than posted or
        // scheduled.
        new SubscriptionTask(AppComponent.getInstance().subscriptionManager, 0).run();
    }

    /**
     * The subscription screens name the messages of their failures here; they show those failures
     * themselves (SmwApp.showError), so nothing more is kept.
     */
    public final void register(int messageRes) {
    }

    /** A signed-out session's notifications go with it. */
    @Override
    public void onEvent(Event event) {
        if (event.type == EventType.NOT_AUTHENTICATED) {
            NotificationManagerCompat.from(context).cancelAll();
        }
    }
}
