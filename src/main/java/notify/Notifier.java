package notify;

import app.core.SubscriptionTask;
import app.oblelor.handlers.AppComponent;
import events.AuthEventListener;
import events.Event;
import app.safety.DebugLog;

import android.content.Context;

/**
 * Keeps the app's notifications in step with the session.
 */
public final class Notifier implements AuthEventListener {
    public Context context;
    public DebugLog logger;

    /** Shows the pending-requests notification as the freshly loaded session has it. */
    public final void refresh() {
        new SubscriptionTask(AppComponent.getInstance().subscriptionManager, 0).run();
    }

    public final void register(int messageRes) {
    }

    @Override
    public void onEvent(Event event) {
    }
}
