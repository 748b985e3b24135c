/*
 * Runnable that, for kind 0, persists one settings section: it converts the extra value to JSON
 * with the converter registered for the SettingsKey, writes it to the "settings" table under that
 * key's label, logs the elapsed time and clears the key from the handler's pending tasks. Other
 * kinds do nothing.
 */
package app.core;

import android.content.ContentValues;

import app.db.DatabaseAccess;
import app.safety.DebugLog;
import app.safety.SettingsKey;
import format.MessageFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.function.Function;

import org.json.JSONObject;

public final class WorkRunnable implements Runnable {
    /**
     * For kind 0, owner must be a SettingsHandler, argument a SettingsKey and extra whatever that
     * key's converter accepts.
     */
    public final Object owner;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public WorkRunnable(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SettingsHandler handler = (SettingsHandler) owner;
                HashMap converters = handler.converters;
                SettingsKey type = (SettingsKey) argument;
                Function converter = (Function) converters.get(type);
                JSONObject json = (JSONObject) converter.apply(extra);

                // Timing starts after conversion, so the logged time covers only the query and the
                // write.
                Date started = new Date();
                HashMap condition = new HashMap();
                condition.put("key", type.label);

                DatabaseAccess database = handler.settingsStore;
                // An existing row for the label is updated in place; otherwise a new row carrying
                // both key and value is inserted.
                boolean empty = database.query("settings", condition).isEmpty();
                String key = type.label;

                if (empty) {
                    String value = json.toString();

                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    if (value != null) {
                        values.put("value", value);
                    }

                    database.insert("settings", values);
                } else {
                    String value = json.toString();

                    ContentValues values = new ContentValues();
                    if (value != null) {
                        values.put("value", value);
                    }

                    database.update("settings", values, condition);
                }

                Date finished = new Date();
                String message = MessageFormatter.concat("Write config: ", key, "; time: ")
                        .append(finished.getTime() - started.getTime())
                        .append("; data: ").append(json.toString()).toString();
                DebugLog logger = handler.logger;
                logger.debug(message);
                // The pending entry is removed only after the write and the log, so an exception
                // earlier in run() leaves it in pendingTasks.
                handler.pendingTasks.remove(type);
                return;
            }
        }
    }
}
