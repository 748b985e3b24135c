/*
 * Provides the version 1 migration for the dictionary key/value table: it creates the table and
 * seeds a device_uid and an is_configured flag.
 */
package app.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"java:S1118"})
public abstract class InitialMigrations {
  public static final HashMap<Integer, List<String>> migrations = new HashMap<>() {{
    put(1, new ArrayList<>() {{
      add("CREATE TABLE dictionary (key TEXT UNIQUE, value TEXT);");

      HashMap<String, Object> initialData = new HashMap<>();
      // The UUID is made once, when the class loads. String.format writes the boolean as the text
      // 'false'.
      initialData.put("device_uid", UUID.randomUUID().toString());
      initialData.put("is_configured", false);

      for (String key : initialData.keySet()) {
        add(String.format(
            "INSERT INTO %s (%s, %s) VALUES ('%s', '%s')",
            "dictionary",
            "key",
            "value",
            key,
            initialData.get(key)
        ));
      }
    }});
  }};
}
