/*
 * An immutable record of one device of the account, read from the back end's JSON. values() is the
 * single list of components, and equals, hashCode and toString all walk it. Two records are
 * therefore equal exactly when all five components are equal. The JSON keys differ from the field
 * names: desc feeds description and isMain feeds main.
 */
package app.safety;

import format.MessageFormatter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRecord extends MessageFormatter {
    public final boolean main;
    public final LocalDateTime entered;
    public final String uid;
    public final String type;
    public final String description;

    /**
     * Arguments run uid, type, description, main, entered, not the field declaration order; the
     * three strings can be swapped without a compile error.
     */
    public DeviceRecord(String str, String str2, String str3, boolean z, LocalDateTime localDateTime) {
        this.uid = str;
        this.type = str2;
        this.description = str3;
        this.main = z;
        this.entered = localDateTime;
    }

    /**
     * Every key is required; getString and getBoolean throw JSONException when it is absent.
     */
    public static DeviceRecord fromJson(JSONObject jSONObject) throws JSONException {
        // "entered" must be an ISO-8601 instant such as one ending in Z. It is converted to
        // wall-clock time in the device zone, so the stored value depends on that zone.
        return new DeviceRecord(jSONObject.getString("uid"), jSONObject.getString("type"), jSONObject.getString("desc"), jSONObject.getBoolean("isMain"), LocalDateTime.ofInstant(Instant.parse(jSONObject.getString("entered")), ZoneId.systemDefault()));
    }

    @Override
    public final boolean equals(Object obj) {
        // The class must match exactly; the components are then compared with each element's own
        // equals, and a null component equals only a null.
        if (obj != null && DeviceRecord.class == obj.getClass()) {
            // Compares the LocalDateTime, so the same instant read under different default zones
            // gives unequal entries.
            if (Arrays.equals(values(), ((DeviceRecord) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class hash plus 31 times the component hash, consistent with equals since both use
        // values().
        return DeviceRecord.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    /**
     * Fixed order uid, type, description, main, entered; equals, hashCode and the labels a to e
     * all depend on it.
     */
    public final Object[] values() {
        String str = this.uid;
        String str2 = this.type;
        String str3 = this.description;
        // main is boxed so it can sit in the Object array, and Boolean.equals then compares it by
        // value.
        Boolean boolValueOf = this.main;
        LocalDateTime localDateTime = this.entered;
        return new Object[]{str, str2, str3, boolValueOf, localDateTime};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(DeviceRecord.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArrValues[i]);
            // A separator follows every pair except the last, so five pairs get four separators; a
            // null component prints as null.
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
