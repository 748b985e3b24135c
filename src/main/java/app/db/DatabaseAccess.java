/*
 * Wraps an open SQLite database with insert, update, query and upsert helpers, and logs each
 * outcome through the logger. Filters arrive as column-to-value maps, which WhereClause.fromMap
 * turns into a parameterized clause. Query rows become objects through the per-table mapper in
 * MigrationRegistry.factories. Both public fields must be assigned before any method is called.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.safety.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class DatabaseAccess {
  public SQLiteDatabase database;
  public DebugLog logger;

  public final void insert(String table, ContentValues values) {
    // SQLiteDatabase.insert returns -1 when the row could not be added, which selects the error
    // branch; the row id itself is not passed back to the caller.
    long rowId = database.insert(table, null, values);

    if (rowId == -1) {
      logger.error("Database: The data ".concat("has not been added to the table ").concat(table));
    } else {
      logger.debug("Database: The data ".concat("has been added to the table ").concat(table));
    }
  }

  public final void update(String table, ContentValues values, HashMap<String, Object> where) {
    String[] whereArgs = null;
    String whereClause = null;

    // The map must not be null. An empty map leaves the clause and the args null, and SQLite then
    // updates every row in the table.
    if (!where.isEmpty()) {
      WhereClause queryParams = WhereClause.fromMap(where);
      whereArgs = queryParams.args;
      whereClause = queryParams.clause;
    }

    database.update(table, values, whereClause, whereArgs);

    logger.debug("Database: The data ".concat("has been updated in the table ").concat(table));
  }

  public final ArrayList<Object> query(String tableName, HashMap<String, Object> where) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables(tableName);

    String whereClause = null;
    String[] whereArgs = null;

    if (!where.isEmpty()) {
      WhereClause queryParams = WhereClause.fromMap(where);
      whereArgs = queryParams.args;
      whereClause = queryParams.clause;
    }

    // Null columns select all columns in table order, which the row mappers rely on because they
    // read columns by index.
    Cursor cursor = queryBuilder.query(database, null, whereClause, whereArgs, null, null, null);

    ArrayList<Object> rows = new ArrayList<>();

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      rows.add(MigrationRegistry.factories.get(tableName).apply(cursor));
      cursor.moveToNext();
    }

    cursor.close();

    logger.debug("Database: Rows read from the table " + tableName + ": " + rows.size());

    return rows;
  }

  /** Sets the value of a key in a two-column key/value table, adding the row when there is none. */
  public final void put(String table, String key, String value) {
    HashMap<String, Object> where = new HashMap<>();
    where.put("key", key);
    ContentValues values = new ContentValues();
    values.put("value", value);
    // Example: the first put("settings", "map", json) finds no row with key "map", so it inserts
    // both key and value; a later call finds that row and only rewrites its value.
    if (query(table, where).isEmpty()) {
      values.put("key", key);
      insert(table, values);
    } else {
      update(table, values, where);
    }
  }
}
