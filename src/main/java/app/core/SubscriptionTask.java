/*
 * Runs one follow-up step chained after a subscription refresh, selected by kind. Kind 0 counts
 * the requests waiting on the current user and shows or cancels a low-importance notification with
 * that count. Kinds 1 to 3 each show a fixed notification from resources. Any other kind publishes
 * SUBSCRIPTION_UPDATED on the manager's bus.
 */
package app.core;

import android.app.NotificationManager;

import java.util.ArrayList;

import events.Event;
import events.EventBus;
import events.EventType;
import app.oblelor.handlers.AppComponent;
import app.state.SubscriptionEntry;

/**
 * Follow-up work after subscriptions were refreshed: notifications and update events.
 */
public final class SubscriptionTask implements Runnable {

    /**
     * SubscriptionConsumer uses 4 for the update event. Kinds 3, 2 and 1 follow the cancel,
     * confirm and reject events.
     */
    public final int kind;
    public final SubscriptionManager manager;

    public SubscriptionTask(SubscriptionManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                {
                    // Counts pending requests addressed to the current user
                    SubscriptionManager subManager = this.manager;
                    int pendingCount = 0;
                    // getSubscriptionEntries blocks on a fetch if no entries are loaded yet.
                    for (SubscriptionEntry entry : (ArrayList<SubscriptionEntry>) subManager.getSubscriptionEntries()) {
                        // Only waiting requests where the current user is the recipient are
                        // counted; requests the user sent are not.
                        if (entry.info.status.equals("wait") && entry.info.toUid.equals(subManager.stateStore.contact.id)) {
                            ++pendingCount;
                        }
                    }
                    if (pendingCount != 0) {
                        // The same number serves as the notification code and as the string
                        // formatted with the count. The cancel below therefore removes this same
                        // notification when the count drops to zero.
                        AppComponent.getInstance().pushClient.show(2131952000, NotificationManager.IMPORTANCE_LOW, null,
                                AppComponent.getInstance().context.getString(2131952000, Integer.valueOf(pendingCount)));
                    } else {
                        AppComponent appComponent0 = AppComponent.getInstance();
                        appComponent0.pushClient.cancel(2131952000);
                    }
                    break;
                }
            case 1:
                {
                    AppComponent appComponent = AppComponent.getInstance();
                    appComponent.pushClient.showResources(2131952002, 2131952002);
                    break;
                }
            case 2:
                {
                    AppComponent appComponent = AppComponent.getInstance();
                    appComponent.pushClient.showResources(2131952001, 2131952001);
                    break;
                }
            case 3:
                {
                    AppComponent appComponent = AppComponent.getInstance();
                    appComponent.pushClient.showResources(2131952005, 2131952005);
                    break;
                }
            default:
                {
                    SubscriptionManager subManager = this.manager;
                    EventType type = EventType.SUBSCRIPTION_UPDATED;
                    EventBus eventBus = subManager.eventBus;
                    Event event = new Event(type, null);
                    // The event carries a null payload.
                    eventBus.publish(event);
                    break;
                }
        }
    }
}
