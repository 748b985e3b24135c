/*
 * Stateless static helpers.
 */
package json;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Small helpers over org.json and regular expressions.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value under {@code key}, or {@code fallback} when the key is absent or JSON null. */
    public static Object getOrDefault(JSONObject json, String key, Object fallback) {
        Object value = json.opt(key);
        // JSONObject.NULL counts as absent. For example, {"a":null} with fallback "x" gives "x".
        return value == null || value == JSONObject.NULL ? fallback : value;
    }

    /** Whether {@code regex} is found in {@code text}. */
    public static boolean matches(String text, String regex) {
        // Uses find, not a full match, so matches("abc", "b") is true. The pattern is compiled on
        // every call.
        return Pattern.compile(regex).matcher(text).find();
    }
}
