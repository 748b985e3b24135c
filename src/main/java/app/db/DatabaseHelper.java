/*
 * Opens the app database and brings its schema up to version 6 on both create and upgrade by
 * replaying statements from MigrationRegistry. The stored version is read from the schema table.
 * Each version from there up to 6 then runs the statements that every registered map holds for
 * that version, in registry order.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.safety.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"java:S1448"})
public final class DatabaseHelper extends SQLiteOpenHelper {

  public DebugLog logger;

  public DatabaseHelper(
      Context context,
      String dbName,
      SQLiteDatabase.CursorFactory cursorFactory,
      int dbVersion
  ) {
    super(context, dbName, cursorFactory, dbVersion);
  }

  /**
   * Runs all migrations from the stored schema version up to version 6.
   * Failing statements are only logged.
   */
  @SuppressWarnings("java:S2201")
  public final void migrate(SQLiteDatabase db) {
    DebugLog log = logger;
    // Stays 1 when the schema table is missing or empty: the query then either throws and is
    // caught below, or returns no row.
    int currentVersion = 1;

    try {
      SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
      queryBuilder.setTables("schema");

      Cursor cursor = queryBuilder
          .query(db, null, null, null, null, null, null);
      cursor.moveToFirst();

      if (!cursor.isAfterLast()) {
        cursor.getString(0);
        currentVersion = cursor.getInt(1);
      }
      cursor.close();
    } catch (RuntimeException e) {
      log.error("Reading version schema error. Error " + e.getMessage());
    }

    ArrayList<HashMap<Integer, List<String>>> migrations = MigrationRegistry.migrations;

    log.debug("Migration start");

    // The stored version itself is included, so its statements run again; for example, a stored 6
    // re-runs the version 6 UPDATE.
    for (int i = currentVersion; i <= 6; i++) {
      for (HashMap<Integer, List<String>> map : migrations) {
        if (!map.containsKey(i)) {
          continue;
        }

        List<String> migration = map.get(i);

        for (String s : migration) {
          log.debug("Execute migration " + s);

          try {
            // A failing statement, such as a CREATE TABLE for a table that already exists, is
            // logged, and the loop goes on with the next one.
            db.execSQL(s);
          } catch (RuntimeException e) {
            log.error(e.getMessage());
          }
        }
      }
    }

    log.debug("Migration done");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    migrate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The old and new version numbers are ignored; the row in the schema table decides where
    // migration starts.
    migrate(db);
  }
}
