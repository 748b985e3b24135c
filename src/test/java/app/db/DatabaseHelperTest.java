/*
 * Robolectric test of the app database on its own. It opens trauma.db through DatabaseHelper at
 * version 6 and checks the seed rows and DatabaseAccess's query, insert and update. query takes a
 * table name and a map of column values to match, and an empty map returns every row.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import app.safety.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

  /** Opens trauma.db as AppComponent.init does, with the DatabaseAccess the graph builds. */
  private static DatabaseAccess open() {
    DatabaseAccess access = new DatabaseAccess();
    // The helper and the access object share one DebugLog.
    access.logger = new DebugLog();
    DatabaseHelper helper =
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "trauma.db", null, 6);
    helper.logger = access.logger;
    access.database = helper.getWritableDatabase();
    return access;
  }

  private static HashMap<String, Object> where(String key) {
    HashMap<String, Object> where = new HashMap<>();
    where.put("key", key);
    return where;
  }

  @Test
  public void freshDatabaseHoldsTheSeedRowsAndAccessReadsAndWritesThem() throws Exception {
    DatabaseAccess db = open();

    // The schema table holds one row carrying the version passed to the helper.
    ArrayList<Object> schema = db.query("schema", new HashMap<>());
    assertEquals(1, schema.size());
    assertEquals(6, ((NamedVersion) schema.get(0)).version);

    assertEquals(2, db.query("dictionary", new HashMap<>()).size());
    assertEquals("false", ((KeyValue) db.query("dictionary", where("is_configured")).get(0)).value);
    // device_uid is generated at creation and must be 36 characters long. The test later checks
    // that unrelated writes leave it unchanged.
    String uid = ((KeyValue) db.query("dictionary", where("device_uid")).get(0)).value;
    assertEquals(36, uid.length());

    assertTrue(db.query("http_config", new HashMap<>()).isEmpty());

    assertEquals(3, db.query("settings", new HashMap<>()).size());
    JSONObject map = new JSONObject(((KeyValue) db.query("settings", where("map")).get(0)).value);
    assertEquals("Carto", map.getString("tileProvider"));
    assertEquals(19.9, map.getDouble("zoomLevel"), 0.0);
    JSONObject timers = new JSONObject(((KeyValue) db.query("settings", where("timers")).get(0)).value);
    // The timers default to the epoch.
    assertEquals("1970-01-01T00:00:00Z", timers.getString("showAccessBackgroundLocationMessage"));

    ContentValues row = new ContentValues();
    row.put("key", "last_time_enter");
    row.put("value", "2026-01-01T00:00:00Z");
    db.insert("dictionary", row);
    ContentValues changed = new ContentValues();
    changed.put("value", "true");
    // Only the row matched by key changes; device_uid must be untouched.
    db.update("dictionary", changed, where("is_configured"));

    assertEquals("2026-01-01T00:00:00Z",
        ((KeyValue) db.query("dictionary", where("last_time_enter")).get(0)).value);
    assertEquals("true", ((KeyValue) db.query("dictionary", where("is_configured")).get(0)).value);
    assertEquals(uid, ((KeyValue) db.query("dictionary", where("device_uid")).get(0)).value);
  }
}
