/*
 * Looks up single values in the dictionary table by key through DatabaseAccess, querying afresh on
 * every read.
 */
package app.core;

import app.db.DatabaseAccess;
import app.db.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's own values kept in table dictionary, such as this device's uid.
 */
public final class DictionaryStore {
    public final DatabaseAccess database;

    public DictionaryStore(DatabaseAccess database) {
        this.database = database;
    }

    /** Read on each call, because the database is opened after this store is built. */
    public final String getDeviceUid() {
        HashMap<String, Object> where = new HashMap<>();
        where.put("key", "device_uid");
        ArrayList<Object> rows = database.query("dictionary", where);
        // An absent key gives null. If several rows match, only the first is used, and it is cast
        // to KeyValue.
        return rows.isEmpty() ? null : ((KeyValue) rows.get(0)).value;
    }
}
