/*
 * A mutable user record whose JSON reader and writer use the same keys, with accountId stored
 * under username. It has no equals or hashCode, so two instances with the same id stay distinct in
 * collections.
 */
package app.safety;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the back end describes it: the own account or the other side of a subscription.
 * The names are mutable, because the user card edits them in place.
 */
public final class Contact {
    public String id;
    /** The login name. */
    public String accountId;
    public String firstName;
    public String lastName;
    public String email;

    public Contact(String id, String accountId, String firstName, String lastName, String email) {
        this.id = id;
        this.accountId = accountId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    /** Only id is required; the other keys may be absent. */
    public static Contact fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when id is absent, while each optString call gives null
        // for a missing key.
        return new Contact(json.getString("id"), json.optString("username", null),
                json.optString("firstName", null), json.optString("lastName", null),
                json.optString("email", null));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put removes the key for a null value. A Contact with no email therefore writes no email
        // key, and fromJson reads the email back as null. A null id is dropped the same way, and
        // that output can no longer be read back.
        json.put("id", this.id);
        json.put("username", this.accountId);
        json.put("firstName", this.firstName);
        json.put("lastName", this.lastName);
        json.put("email", this.email);
        return json;
    }
}
