/*
 * Message record that carries a severity, an event type, the sending device identity and a
 * free-form JSON payload. fromJson builds one from a JSON object. Equality, hashing and toString
 * all use the four fields in one order.
 */
package app.safety;

import events.EventType;
import format.MessageFormatter;
import json.JsonUtils;

import java.util.Arrays;

import org.json.JSONObject;

public final class Notification extends MessageFormatter {
    public final EventType type;
    public final Severity severity;
    public final DeviceIdentity sender;
    public final JSONObject payload;

    public Notification(Severity severity, EventType type, DeviceIdentity deviceIdentity, JSONObject jSONObject) {
        this.severity = severity;
        this.type = type;
        this.sender = deviceIdentity;
        this.payload = jSONObject;
    }

    /**
     * Severity falls back to "INFO", and sender and payload fall back to empty objects. Type has
     * no string fallback, so a missing type reaches EventType.valueOf as null and throws. Names
     * are upper-cased first, so "warning" maps to WARNING, while an unknown name throws
     * IllegalArgumentException.
     */
    public static Notification fromJson(JSONObject jSONObject) {
        String str = (String) JsonUtils.getOrDefault(jSONObject, "severity", "INFO");
        String str2 = (String) JsonUtils.getOrDefault(jSONObject, "type", null);
        JSONObject jSONObject3 = (JSONObject) JsonUtils.getOrDefault(jSONObject, "sender", new JSONObject());
        JSONObject jSONObject4 = (JSONObject) JsonUtils.getOrDefault(jSONObject, "payload", new JSONObject());
        // When sender is absent, the identity is built from an empty object, and both of its
        // lookups use null as their fallback.
        return new Notification(Severity.valueOf(str != null ? str.toUpperCase() : str), EventType.valueOf(str2 != null ? str2.toUpperCase() : str2), new DeviceIdentity((String) JsonUtils.getOrDefault(jSONObject3, "userId", null), (String) JsonUtils.getOrDefault(jSONObject3, "deviceUid", null)), jSONObject4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || Notification.class != obj.getClass()) {
            return false;
        }
        DeviceIdentity deviceIdentity = this.sender;
        JSONObject jSONObject = this.payload;
        Notification notification = (Notification) obj;
        // hashCode below hashes the same four fields in the same order, which keeps it consistent
        // with this comparison.
        if (Arrays.equals(new Object[]{this.severity, this.type, deviceIdentity, jSONObject}, new Object[]{notification.severity, notification.type, notification.sender, notification.payload})) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        DeviceIdentity deviceIdentity = this.sender;
        JSONObject jSONObject = this.payload;
        return Notification.class.hashCode() + (Arrays.hashCode(new Object[]{this.severity, this.type, deviceIdentity, jSONObject}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.severity, this.type, this.sender, this.payload};
        // Component labels for the record-style string
        String[] split = ("a;b;c;d".length() == 0 ? new String[0] : "a;b;c;d".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(Notification.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
