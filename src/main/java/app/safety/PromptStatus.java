/*
 * Holds three Date fields and serializes them to a JSON object, passing each one through a single
 * ValueMapper before storing it.
 */
package app.safety;

import mapping.ValueMapper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromptStatus {
    public Date accessBackgroundLocationShown;
    public Date autostartTimestamp;
    public Date mainDeviceShown;

    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        ValueMapper valueMapper = new ValueMapper(2);
        // The JSON keys differ from the field names. If the mapper returns null, JSONObject.put
        // removes the key instead of storing it.
        jSONObject.put("showAccessBackgroundLocationMessage", valueMapper.apply(this.accessBackgroundLocationShown));
        jSONObject.put("showAutostartTimestamp", valueMapper.apply(this.autostartTimestamp));
        jSONObject.put("showMainDevice", valueMapper.apply(this.mainDeviceShown));
        return jSONObject;
    }
}
