package app.safety;

import format.MessageFormatter;
import json.JsonUtils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class Location2 extends MessageFormatter {
    /**
     * Boxed fields, so each one may be null and toJson omits it.
     */
    public final Double latitude;
    public final Double longitude;
    public final String provider;
    public final Integer battery;
    public final LocalDateTime datetime;

    public Location2(Double d, Double d2, String str, LocalDateTime localDateTime, Integer num) {
        this.latitude = d;
        this.longitude = d2;
        this.provider = str;
        this.datetime = localDateTime;
        this.battery = num;
    }

    public static Location2 fromJson(JSONObject jSONObject) {
        // If datetime resolves to null, Instant.parse throws NullPointerException, so that key is
        // required; the others may be null.
        return new Location2(jSONObject.has("latitude") ? jSONObject.optDouble("latitude") : null, jSONObject.has("longitude") ? jSONObject.optDouble("longitude") : null, (String) JsonUtils.getOrDefault(jSONObject, "provider", null), LocalDateTime.ofInstant(Instant.parse((String) JsonUtils.getOrDefault(jSONObject, "datetime", null)), ZoneId.systemDefault()), (Integer) JsonUtils.getOrDefault(jSONObject, "battery", null));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && Location2.class == obj.getClass()) {
            // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
            if (Arrays.equals(values(), ((Location2) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Location2.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    public final Object[] values() {
        LocalDateTime localDateTime = this.datetime;
        Integer num = this.battery;
        return new Object[]{this.latitude, this.longitude, this.provider, localDateTime, num};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(Location2.class, sb, "[");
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
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("latitude", this.latitude);
        jSONObject.put("longitude", this.longitude);
        jSONObject.put("provider", this.provider);
        // Wall-clock time is turned back into an instant using the device zone. It round-trips
        // through fromJson only when the default zone is unchanged, and a null datetime throws
        // NullPointerException here.
        jSONObject.put("datetime", this.datetime.atZone(ZoneId.systemDefault()).toInstant().toString());
        jSONObject.put("battery", this.battery);
        return jSONObject;
    }
}
