/*
 * Defines the schema table that records the database version. Version 1 creates the table and
 * inserts one row, and versions 2 to 6 each rewrite that row's timestamp and version.
 */
package app.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"java:S1118"})
public abstract class SchemaMigrations {

  public static final HashMap<Integer, List<String>> migrations = new HashMap<>() {{
    put(1, new ArrayList<>() {{
      add("CREATE TABLE schema (timestamp TEXT, version INTEGER);");

      HashMap<String, Integer> table = new HashMap<>();
      // Timestamps are milliseconds since the epoch, taken when this class is first loaded, not
      // when each statement runs.
      table.put(String.valueOf(new Date().getTime()), 1);

      for (String key : table.keySet()) {
        add(String.format(
            "INSERT INTO %s (%s, %s) VALUES ('%s', '%s')",
            "schema",
            "timestamp",
            "version",
            key,
            table.get(key)
        ));
      }
    }});

    // Every later version only bumps the stored schema version.
    for (int i = 2; i <= 6; i++) {
      int version = i;
      // The UPDATE has no WHERE clause, so it sets every row of the schema table. The loop value
      // is copied to a local so the inner initializer can capture it.
      put(version, new ArrayList<>() {{
        add(String.format(
            "UPDATE %s SET '%s'='%s', '%s'=%d",
            "schema",
            "timestamp",
            String.valueOf(new Date().getTime()),
            "version",
            version
        ));
      }});
    }
  }};
}
