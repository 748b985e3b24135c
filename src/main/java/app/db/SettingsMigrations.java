/*
 * Provides the version 1 migration for the settings table. It creates the key/value table and
 * inserts one row per group (geo, map, timers), each holding the text of a JSON object. The three
 * rows are joined into a single multi-row INSERT.
 */
package app.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"java:S1118"})
public abstract class SettingsMigrations {
  public static final HashMap<Integer, List<String>> migrations = new HashMap<>() {{
    put(1, new ArrayList<>() {{
      add("CREATE TABLE settings (key TEXT UNIQUE, value TEXT);");

      try {
        HashMap<String, JSONObject> initialData = new HashMap<>();

        initialData.put("geo", new JSONObject() {{
          put("allow_foreground_transfer_geo", true);
        }});

        initialData.put("map", new JSONObject() {{
          put("tileProvider", "Carto");
          // org.json's put with a null value removes the key, so trackableUserId and the two null
          // timers are absent from the stored JSON.
          put("trackableUserId", null);
          put("zoomLevel", 19.9);
        }});

        initialData.put("timers", new JSONObject() {{
          // The Optional chain turns Instant.EPOCH into its ISO-8601 text, which is stored as a
          // string.
          put("showAccessBackgroundLocationMessage",
              // The initial value is the epoch instant.
              java.util.Optional.ofNullable(java.util.Optional.of(java.util.Date.from(java.time.Instant.EPOCH))
                  .orElse(null))
                  .map(java.util.Date::toInstant)
                  .map(java.time.Instant::toString)
                  .orElse(null));
          put("showAutostartTimestamp", null);
          put("showMainDevice", null);
        }});

        List<String> formattedValues = new ArrayList<>();
        for (String key : initialData.keySet()) {
          formattedValues.add("('" + key + "', '" + initialData.get(key).toString() + "')");
        }

        String values = formattedValues.toString();
        // List.toString gives "[(a), (b), (c)]"; cutting off the first and last characters leaves
        // "(a), (b), (c)" for VALUES, in HashMap iteration order.
        String valuesString = values.substring(1, values.length() - 1);
        String sql = String.format("INSERT INTO %s VALUES %s", "settings", valuesString);

        add(sql);
      } catch (JSONException e) {
        // A JSONException is rethrown unchecked, so it makes the class initialization fail.
        throw new RuntimeException(e);
      }
    }});
  }};
}
