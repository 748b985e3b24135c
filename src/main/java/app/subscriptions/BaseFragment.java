/*
 * Pulls four shared collaborators out of the app-wide dependency graph once the fragment is
 * created. Subclasses can rely on them from onCreate onward but not before, since the fields stay
 * null until then.
 */
package app.subscriptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.UserManager;
import app.core.SubscriptionManager;
import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;
import app.safety.DebugLog;
import events.EventBus;
import inject.Provider;

/**
 * Base of the subscription screens: the shared collaborators, taken from the graph in onCreate.
 */
public abstract class BaseFragment extends Fragment {
    public EventBus eventBus;
    public SubscriptionManager subscriptionManager;
    public UserManager userManager;
    public DebugLog logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The graph must already exist when any of these screens is created, because it is
        // dereferenced without a check.
        DependencyGraph graph = AppComponent.getInstance().graph;
        eventBus = (EventBus) ((Provider) graph.eventBusProvider).get();
        subscriptionManager = (SubscriptionManager) graph.subscriptionManagerFactory.get();
        userManager = (UserManager) ((Provider) graph.userManagerProvider).get();
        logger = (DebugLog) ((Provider) graph.loggerProvider).get();
    }
}
