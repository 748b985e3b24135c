package app.db;

import app.device.DeviceState;
import app.events.EventBus;
import app.safety.DebugLog;

import java.util.HashMap;

/** Creates one of several instances, selected by {@code id}. */
public final class DatabaseProvider implements C1.b_2 {
  public final int id;
  public final C1.b_2 loggerProvider;

  public DatabaseProvider(C1.b_2 loggerProvider, int id) {
    this.id = id;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new instance. Any id other than 0 or 1 yields a DeviceState.
    switch (id) {
      case 0: {
        DebugLog logger = (DebugLog) loggerProvider.get();
        DatabaseAccess access = new DatabaseAccess();
        // The database field is not set here.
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
        state.entries = new HashMap<>();
        state.count = 0;
        state.current = null;
        return state;
      }
    }
  }
}
