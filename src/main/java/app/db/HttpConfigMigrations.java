/*
 * Holds the version 1 statement that creates the http_config key/value table, whose keys must be
 * unique.
 */
package app.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"java:S1118"})
public abstract class HttpConfigMigrations {
  public static final HashMap<Integer, List<String>> migrations = new HashMap<>() {{
    put(1, new ArrayList<>() {{
      add("CREATE TABLE http_config (key TEXT UNIQUE, value TEXT);");
    }});
  }};
}
