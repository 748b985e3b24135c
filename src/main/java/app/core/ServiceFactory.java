/*
 * A provider that builds one of three services from the same four injected providers. The kind
 * decides both what is built and what type each provider's result is cast to. Kind 0 passes the
 * four values to the SubscriptionManager constructor. Kind 1 fills the fields of a new
 * UserManager. Any other kind fills a new ApiClient and gives it an OkHttp client with a call
 * timeout. Each get call asks every provider again and constructs a new service object.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import app.db.DatabaseAccess;
import events.EventBus;
import inject.Provider;
import app.network.ApiClient;
import app.safety.DebugLog;
import okhttp3.OkHttpClient;
import app.state.DeviceState;

/**
 * Creates the subscription manager, the user manager or the API client from four providers.
 */
public final class ServiceFactory implements Provider {

    /**
     * 0 builds a SubscriptionManager, 1 a UserManager, and any other value an ApiClient. The four
     * providers must be wired to match the kind, because each branch casts their results to
     * different types.
     */
    public final int kind;
    public final Provider loggerProvider;
    public final Provider networkProvider;
    /**
     * Supplies the EventBus for kind 0 and the default kind, but the DatabaseAccess for kind 1.
     */
    public final Provider storeProvider;
    /**
     * Supplies the DeviceState for kinds 0 and 1, and the DictionaryStore for the default kind.
     */
    public final Provider stateProvider;

    public ServiceFactory(
            Provider loggerProvider, Provider networkProvider,
            Provider storeProvider, Provider stateProvider, int kind) {
        this.kind = kind;
        this.loggerProvider = loggerProvider;
        this.networkProvider = networkProvider;
        this.storeProvider = storeProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        switch(this.kind) {
            case 0: {
                DebugLog logger = (DebugLog)this.loggerProvider.get();
                ApiClient apiClient = (ApiClient)this.networkProvider.get();
                EventBus eventBus = (EventBus)this.storeProvider.get();
                DeviceState stateStore = (DeviceState)this.stateProvider.get();
                return new SubscriptionManager(logger, apiClient, eventBus, stateStore);
            }
            case 1: {
                DebugLog logger = (DebugLog)this.loggerProvider.get();
                ApiClient apiClient = (ApiClient)this.networkProvider.get();
                DatabaseAccess database = (DatabaseAccess)this.storeProvider.get();
                DeviceState stateStore = (DeviceState)this.stateProvider.get();
                // UserManager is built empty and its fields are set one by one. It is only fully
                // wired after all four assignments below have run.
                UserManager userManager = new UserManager();
                userManager.logger = logger;
                userManager.client = apiClient;
                userManager.database = database;
                userManager.profile = stateStore;
                return userManager;
            }
            default: {
                DebugLog logger = (DebugLog)this.loggerProvider.get();
                // In this kind networkProvider supplies the database and stateProvider the
                // DictionaryStore.
                DatabaseAccess dbManager = (DatabaseAccess)this.networkProvider.get();
                EventBus eventBus = (EventBus)this.storeProvider.get();
                DictionaryStore dictionary = (DictionaryStore)this.stateProvider.get();
                ApiClient apiClient = new ApiClient();
                apiClient.logger = logger;
                apiClient.database = dbManager;
                apiClient.eventBus = eventBus;
                apiClient.dictionary = dictionary;
                // HTTP client with a 10 second timeout
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // callTimeout limits the whole call, covering connecting, writing and reading. A
                // request that takes longer than 10 seconds fails instead of waiting.
                builder.callTimeout(10L, TimeUnit.SECONDS);
                apiClient.httpClient = builder.build();
                return apiClient;
            }
        }
    }
}
