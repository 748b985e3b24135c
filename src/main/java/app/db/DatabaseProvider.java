/*
 * Builds a fresh object on every get() call, chosen by the id fixed at construction. Id 0 gives a
 * DatabaseAccess with its logger set, 1 gives an EventBus, and any other id gives an empty
 * DeviceState. Each branch first asks the logger provider for a logger.
 */
package app.db;

import app.state.DeviceState;
import events.EventBus;
import inject.Provider;
import app.safety.DebugLog;

import java.util.HashMap;

/** Creates one of several instances, selected by {@code id}. */
public final class DatabaseProvider implements Provider {
  public final int id;
  public final Provider loggerProvider;

  public DatabaseProvider(Provider loggerProvider, int id) {
    this.id = id;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        DebugLog logger = (DebugLog) loggerProvider.get();
        // Only the logger is assigned here; the database field is left null and must be set before
        // the access object is used.
        DatabaseAccess access = new DatabaseAccess();
        access.logger = logger;
        return access;
      }
      case 1: {
        DebugLog logger = (DebugLog) loggerProvider.get();
        return new EventBus(logger);
      }
      default: {
        // The logger is requested but not passed on.
        DebugLog logger = (DebugLog) loggerProvider.get();
        DeviceState state = new DeviceState();
        state.entriesByUid = new HashMap<>();
        state.state = 0;
        state.contact = null;
        return state;
      }
    }
  }
}
