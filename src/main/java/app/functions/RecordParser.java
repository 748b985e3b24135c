/*
 * Turns a JSONObject into one of the app's settings records, chosen by kind, and fills absent keys
 * with defaults. Instances can serve as steps that take a Function.
 */
package app.functions;

import app.safety.GeoSettings;
import app.safety.MapSettings;
import app.safety.PromptStatus;

import java.time.Instant;
import java.util.Date;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a stored or received JSON object into the app's record. Kind 7 gives the geo GeoSettings, 8 the
 * map's MapSettings, 9 the PromptStatus of the timers, 10 the PIN-credentials answer as a Boolean.
 * An absent key gives the record's default.
 */
public final class RecordParser implements Function<Object, Object> {
    public final int kind;

    public RecordParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // A value that is not a JSONObject fails here with ClassCastException.
        JSONObject json = (JSONObject) value;
        switch (kind) {
            case 7: {
                GeoSettings flag = new GeoSettings();
                flag.enabled = json.optBoolean("allow_foreground_transfer_geo", true);
                return flag;
            }
            case 8:
                // Example: an empty object gives provider Carto, no tracked user and zoom 19.9.
                return new MapSettings(json.optString("tileProvider", "Carto"),
                        json.has("trackableUserId") ? json.optString("trackableUserId") : null,
                        json.optDouble("zoomLevel", 19.9));
            case 9: {
                PromptStatus status = new PromptStatus();
                status.accessBackgroundLocationShown = date(json, "showAccessBackgroundLocationMessage");
                status.autostartTimestamp = date(json, "showAutostartTimestamp");
                status.mainDeviceShown = date(json, "showMainDevice");
                return status;
            }
            // Any kind other than 7, 8 or 9 lands here. A missing or non-boolean data key throws,
            // wrapped as an unchecked exception; org.json also accepts the strings true and false.
            default:
                try {
                    return json.getBoolean("data");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    private static Date date(JSONObject json, String key) {
        // An absent key gives null. A present value must parse as an ISO-8601 instant, or
        // Instant.parse throws DateTimeParseException.
        return json.has(key) ? Date.from(Instant.parse(json.optString(key))) : null;
    }
}
