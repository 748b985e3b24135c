package app.core;

import inject.Provider;
import app.db.DatabaseAccess;
import app.safety.DebugLog;
import app.safety.SettingsKey;
import app.functions.RecordParser;
import app.network.ApiClient;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * kind picks what get() builds: 0 gives a DictionaryStore, 1 gives a LocationDependencies, and any
 * other value gives a SettingsHandler. Each call builds a new object.
 */
public final class ComponentProvider implements Provider {
    public final Provider loggerProvider;
    public final Provider dependencyProvider;
    public final int kind;

    public ComponentProvider(Provider loggerProvider, Provider dependencyProvider, int kind) {
        this.kind = kind;
        this.loggerProvider = loggerProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                DebugLog logger = (DebugLog) this.loggerProvider.get();
                DatabaseAccess database = (DatabaseAccess) this.dependencyProvider.get();
                return new DictionaryStore(database);
            }
            case 1: {
                DebugLog logger = (DebugLog) this.loggerProvider.get();
                ApiClient apiClient = (ApiClient) this.dependencyProvider.get();
                LocationDependencies dependencies = new LocationDependencies();
                dependencies.logger = logger;
                dependencies.apiClient = apiClient;
                return dependencies;
            }
            // Each call creates a new handler with its own single-thread scheduler. WorkRunnable
            // kind 0 looks up converters by SettingsKey, so a type missing from that map
            // fails there with a NullPointerException.
            default: {
                DebugLog logger = (DebugLog) this.loggerProvider.get();
                DatabaseAccess database = (DatabaseAccess) this.dependencyProvider.get();
                SettingsHandler handler = new SettingsHandler();
                handler.scheduler = new ScheduledThreadPoolExecutor(1);
                handler.parsers = new HashMap();
                handler.converters = new HashMap();
                handler.pendingTasks = new HashMap();
                handler.logger = logger;
                handler.settingsStore = database;
                handler.parsers.put(SettingsKey.GEO, new RecordParser(7));
                handler.parsers.put(SettingsKey.MAP, new RecordParser(8));
                handler.parsers.put(SettingsKey.TIMERS, new RecordParser(9));
                handler.converters.put(SettingsKey.GEO, new JsonConverter(handler, 0));
                handler.converters.put(SettingsKey.MAP, new JsonConverter(handler, 1));
                handler.converters.put(SettingsKey.TIMERS, new JsonConverter(handler, 2));
                return handler;
            }
        }
    }
}
