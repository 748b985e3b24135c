/*
 * Turns a settings record into the JSONObject that is stored for it. The kind field picks one of
 * three conversions, and the handler only supplies the logger. Each branch builds the object key
 * by key or asks the record for its own JSON. A JSONException is logged with its first stack frame
 * and turned into a null result, so callers get either a complete object or null.
 */
package app.core;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import app.safety.GeoSettings;
import app.safety.MapSettings;
import app.safety.PromptStatus;

/**
 * Converts a settings record into the JSON form that is stored for it.
 */
public final class JsonConverter implements Function {

    /**
     * Selects the conversion: 0 for a GeoSettings, 1 for a MapSettings, any other value for a
     * PromptStatus. The input must be of that type, or the cast throws a ClassCastException that
     * is not caught here.
     */
    public final int kind;
    /**
     * Used only for its logger, when a branch catches a JSONException.
     */
    public final SettingsHandler handler;

    public JsonConverter(SettingsHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public Object apply(Object t) {
        // All three branches share the same catch, which logs the error and returns null. They
        // differ only in how they fill the object.
        switch (this.kind) {
            case 0:
                {
                    SettingsHandler handler = this.handler;
                    JSONObject settingsJson;
                    try {
                        GeoSettings flag = (GeoSettings) t;
                        settingsJson = new JSONObject();
                        // A GeoSettings becomes a one-key object, for example
                        // {"allow_foreground_transfer_geo": true} when enabled is true.
                        settingsJson.put("allow_foreground_transfer_geo", flag.enabled);
                    } catch (JSONException e) {
                        // Only the first stack frame is kept. The logged text is the exception
                        // message, a newline, and the frame where put or toJson threw.
                        String errstr = e.getMessage() + "\n" + e.getStackTrace()[0].toString();
                        handler.logger.error(errstr);
                        settingsJson = null;
                    }
                    return settingsJson;
                }
            case 1:
                {
                    SettingsHandler handler = this.handler;
                    JSONObject settingsJson;
                    try {
                        MapSettings prefConfig = (MapSettings) t;
                        settingsJson = new JSONObject();
                        // The keys here are camelCase while the geo branch uses snake_case. Any
                        // reader of the stored JSON has to use these exact spellings.
                        settingsJson.put("tileProvider", prefConfig.tileProvider);
                        settingsJson.put("trackableUserId", prefConfig.trackableUserId);
                        settingsJson.put("zoomLevel", prefConfig.zoomLevel);
                    } catch (JSONException e) {
                        String errstr = e.getMessage() + "\n" + e.getStackTrace()[0].toString();
                        handler.logger.error(errstr);
                        settingsJson = null;
                    }
                    return settingsJson;
                }
            default:
                {
                    SettingsHandler handler = this.handler;
                    JSONObject settingsJson;
                    try {
                        // PromptStatus builds its own JSON, so its keys are decided in that class.
                        // This branch adds only the logging and the null fallback.
                        settingsJson = ((PromptStatus) t).toJson();
                    } catch (JSONException e) {
                        String errstr = e.getMessage() + "\n" + e.getStackTrace()[0].toString();
                        handler.logger.error(errstr);
                        settingsJson = null;
                    }
                    return settingsJson;
                }
        }
    }
}
