/*
 * Map from group keys to SubscriptionGroup values, parsed from a JSON object in which each member
 * describes one group. Equality, hashing and toString cover only the map.
 */
package app.safety;

import format.MessageFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionMap extends MessageFormatter {
    public final Map groups;

    public SubscriptionMap(Map map) {
        this.groups = map;
    }

    /**
     * Each member value must be an object with a "subscriptions" string and a "transmitSignals"
     * object holding a boolean "sos". A missing or mistyped field makes the getters throw
     * JSONException, which abandons the whole parse. An empty input object yields an empty map,
     * and because JSON keys are unique each group is put once.
     */
    public static SubscriptionMap fromJson(JSONObject jSONObject) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> itKeys = jSONObject.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            JSONObject jSONObject2 = jSONObject.getJSONObject(next);
            ArrayList arrayList = new ArrayList();
            // The subscription list arrives as a JSON-encoded string
            JSONArray jSONArray = new JSONArray(jSONObject2.getString("subscriptions"));
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(jSONArray.getString(i));
            }
            map.put(next, new SubscriptionGroup(arrayList, new TransmitSignals(jSONObject2.getJSONObject("transmitSignals").getBoolean("sos"))));
        }
        return new SubscriptionMap(map);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && SubscriptionMap.class == obj.getClass()) {
            // Map equality compares by content, delegating to SubscriptionGroup.equals for each value.
            if (Arrays.equals(new Object[]{this.groups}, new Object[]{((SubscriptionMap) obj).groups})) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same class hash plus 31 times the field hash as the other records, so maps that
        // are equal by content hash alike.
        return SubscriptionMap.class.hashCode() + (Arrays.hashCode(new Object[]{this.groups}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.groups};
        // Component labels for the record-style string
        String[] split = ("a".length() == 0 ? new String[0] : "a".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(SubscriptionMap.class, sb, "[");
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
