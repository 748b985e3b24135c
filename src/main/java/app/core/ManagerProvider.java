/*
 * Builds a new manager on each get() by pulling every dependency from its injected providers and
 * passing them to the manager's constructor. Each get() calls all six providers once, in a fixed
 * order, so whether the dependencies are new or shared is decided by those providers, not here.
 */
package app.core;

import inject.Provider;
import events.EventBus;
import app.state.DeviceState;
import app.network.ApiClient;
import app.safety.DebugLog;

/**
 * kind 0 builds a UserLocationManager; any other value builds a StateManager. The field names do not
 * match what each kind reads from them, so check the casts in get() before rewiring.
 */
public final class ManagerProvider implements Provider {
    public final Provider loggerProvider;
    public final Provider apiClientProvider;
    public final Provider eventBusProvider;
    public final Provider locationStoreProvider;
    public final Provider settingsStoreProvider;
    public final Provider dependencyProvider;
    /**
     * Selects the branch in get(); it is fixed at construction, so one instance always builds the
     * same manager type.
     */
    public final int kind;

    public ManagerProvider(
            Provider loggerProvider,
            Provider apiClientProvider,
            Provider eventBusProvider,
            Provider locationStoreProvider,
            Provider settingsStoreProvider,
            Provider dependencyProvider,
            int kind
    ) {
        this.kind = kind;
        this.loggerProvider = loggerProvider;
        this.apiClientProvider = apiClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.locationStoreProvider = locationStoreProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                DebugLog logger = (DebugLog) this.loggerProvider.get();
                ApiClient apiClient = (ApiClient) this.apiClientProvider.get();
                EventBus eventBus =
                        (EventBus) this.eventBusProvider.get();
                // For kind 0, locationStoreProvider must yield a UserManager,
                // settingsStoreProvider a SubscriptionManager and dependencyProvider a
                // DeviceState; otherwise a cast throws ClassCastException before any manager is
                // built.
                UserManager userManager =
                        (UserManager) this.locationStoreProvider.get();
                SubscriptionManager subscriptionManager =
                        (SubscriptionManager) this.settingsStoreProvider.get();
                DeviceState locationStore = (DeviceState) this.dependencyProvider.get();
                // The UserLocationManager gets the logger, the ApiClient, the EventBus and the
                // DeviceState from dependencyProvider.
                return new UserLocationManager(logger, apiClient, eventBus, locationStore);
            }
            default: {
                DebugLog logger = (DebugLog) this.loggerProvider.get();
                ApiClient apiClient = (ApiClient) this.apiClientProvider.get();
                EventBus eventBus = (EventBus) this.eventBusProvider.get();
                // Otherwise, locationStoreProvider must yield a SubscriptionManager,
                // settingsStoreProvider the DeviceState, and dependencyProvider the DictionaryStore. A
                // mismatch throws ClassCastException here.
                SubscriptionManager subscriptionManager = (SubscriptionManager) this.locationStoreProvider.get();
                DeviceState locationStore = (DeviceState) this.settingsStoreProvider.get();
                DictionaryStore dictionary = (DictionaryStore) this.dependencyProvider.get();
                // StateManager receives all six values in provider order, with the DictionaryStore
                // last.
                return new StateManager(logger, apiClient, eventBus, subscriptionManager, locationStore, dictionary);
            }
        }
    }
}
