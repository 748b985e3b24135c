/*
 * Central tables for the database layer: row mappers, keyed by table name, that
 * DatabaseAccess.query looks up, and the ordered list of per-version migration maps that
 * DatabaseHelper.migrate walks. The mappers read columns by index, so schema must keep timestamp
 * before version, and the other tables key before value.
 */
package app.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"java:S1118", "java:S6548"})
public abstract class MigrationRegistry {
  /** Row mappers per table name. */
  public static final HashMap<String, Function<Cursor, Object>> factories =
      new HashMap<>(
          Map.of(
              "schema", cursor -> new NamedVersion(cursor.getInt(1), cursor.getString(0)),
              "dictionary", cursor -> new KeyValue(cursor.getString(0), cursor.getString(1)),
              "http_config", cursor -> new KeyValue(cursor.getString(0), cursor.getString(1)),
              "settings", cursor -> new KeyValue(cursor.getString(0), cursor.getString(1))
          )
      );

  public static final ArrayList<HashMap<Integer, List<String>>> migrations = new ArrayList<>() {{
    // List order is the execution order within one version, so the schema table is created and
    // filled after the other three tables.
    add(InitialMigrations.migrations);
    add(HttpConfigMigrations.migrations);
    add(SettingsMigrations.migrations);
    add(SchemaMigrations.migrations);
  }};
}
