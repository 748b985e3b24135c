package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.DatabaseAccess;
import app.db.KeyValue;
import app.safety.DebugLog;
import app.safety.SettingsKey;

/**
 * Loads settings records from the database and schedules their writes.
 */
public final class SettingsHandler {

    public DatabaseAccess settingsStore;
    public DebugLog logger;
    public HashMap parsers;
    public HashMap pendingTasks;
    public ScheduledThreadPoolExecutor scheduler;
    public HashMap converters;

    /**
     * Reads the stored JSON for the given settings key and converts it with the parser
     * registered for that key. A missing row is parsed as an empty JSON object.
     *
     * @param type The settings key.
     * @return The parsed settings record.
     */
    public Object loadSettings(SettingsKey type) throws JSONException {
        JSONObject settingsDict;
        HashMap query = new HashMap();
        query.put("key", type.label);
        ArrayList results = this.settingsStore.query("settings", query);
        // Every SettingsKey passed in needs a parser in parsers, because apply is called on whatever
        // this lookup returns.
        Function parser = (Function)this.parsers.get(type);
        if (results.isEmpty()) {
            settingsDict = new JSONObject();
        } else {
            // If several rows match the key, only the first is used. Invalid stored JSON throws a
            // JSONException to the caller.
            String row = ((KeyValue)results.get(0)).value;
            settingsDict = new JSONObject(row);
        }

        return parser.apply(settingsDict);
    }

    /**
     * Cancels a pending write for the same key and schedules a new one after 500 ms.
     */
    public void scheduleWrite(SettingsKey type, Object value) {
        if (this.pendingTasks.containsKey(type)) {
            ScheduledFuture handle = (ScheduledFuture)this.pendingTasks.get(type);
            // cancel(true) may interrupt a write that is already running. Only the latest value
            // for a key is written, so changes less than 500 ms apart collapse into one write.
            handle.cancel(true);
        }

        ScheduledFuture handle = this.scheduler.schedule(new WorkRunnable(this, type, value, 0), 500L, TimeUnit.MILLISECONDS);
        // This replaces the old handle, so the map holds at most one pending task per key.
        this.pendingTasks.put(type, handle);
    }
}
