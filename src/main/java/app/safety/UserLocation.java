/*
 * One position fix with value semantics. LocationTracker builds it from an Android fix, fromJson
 * builds it from a received object, and toJson writes it back under the same key names. values()
 * fixes the component order latitude, longitude, provider, datetime, battery, and equals, hashCode
 * and toString all read that order.
 */
package app.safety;

import format.MessageFormatter;
import json.JsonUtils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLocation extends MessageFormatter {
    /**
     * Boxed fields, so each one may be null and toJson omits it.
     */
    public final Double latitude;
    public final Double longitude;
    public final String provider;
    public final Integer battery;
    public final LocalDateTime datetime;

    /**
     * Arguments follow the values() order, and the coordinates and battery are boxed so any of
     * them may be null.
     */
    public UserLocation(Double latitude, Double longitude, String provider, LocalDateTime datetime, Integer battery) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
        this.datetime = datetime;
        this.battery = battery;
    }

    public static UserLocation fromJson(JSONObject json) {
        // If datetime resolves to null, Instant.parse throws NullPointerException, so that key is
        // required; the others may be null.
        return new UserLocation(json.has("latitude") ? json.optDouble("latitude") : null, json.has("longitude") ? json.optDouble("longitude") : null, (String) JsonUtils.getOrDefault(json, "provider", null), LocalDateTime.ofInstant(Instant.parse((String) JsonUtils.getOrDefault(json, "datetime", null)), ZoneId.systemDefault()), (Integer) JsonUtils.getOrDefault(json, "battery", null));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && UserLocation.class == obj.getClass()) {
            // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
            if (Arrays.equals(values(), ((UserLocation) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class hash plus 31 times the component hash, consistent with equals since both read
        // values().
        return UserLocation.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    public final Object[] values() {
        return new Object[]{this.latitude, this.longitude, this.provider, this.datetime, this.battery};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(UserLocation.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArrValues[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out rather than
     * written as null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put rejects a NaN or infinite number with JSONException, so a NaN coordinate from
        // fromJson cannot be written back.
        json.put("latitude", this.latitude);
        json.put("longitude", this.longitude);
        json.put("provider", this.provider);
        // Wall-clock time is turned back into an instant using the device zone. It round-trips
        // through fromJson only when the default zone is unchanged, and a null datetime throws
        // NullPointerException here.
        json.put("datetime", this.datetime.atZone(ZoneId.systemDefault()).toInstant().toString());
        // LocationTracker passes a null battery for a non-positive reading, so such a fix is
        // written without a battery key.
        json.put("battery", this.battery);
        return json;
    }
}
