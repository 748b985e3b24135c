/*
 * Drives sign-in, registration, PIN and contact calls for this device's user through ApiClient. It
 * keeps the session token in the client's settings and the contact in DeviceState. The
 * asynchronous calls return their CompletableFuture, while the methods that use join block and
 * rethrow failures wrapped in CompletionException. Registration takes two steps: setFieldValue
 * must store the credentials before completeRegistration signs in with them.
 */
package app.core;

import app.db.DatabaseAccess;
import app.network.ApiClient;
import app.safety.Contact;
import app.safety.DebugLog;
import app.state.DeviceState;

import android.os.Build;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user manager: the account and session of this device's user. The signed-in user's contact
 * is {@code profile.contact}; the time the PIN was last entered is dictionary.last_time_enter.
 */
public final class UserManager {
    public DebugLog logger;
    public ApiClient client;
    public DatabaseAccess database;
    public DeviceState profile;
    /** The credentials of a registration, kept until it signs in. */
    public String pendingUsername;
    public String pendingPassword;

    /** Signs in; the token is kept, then the user's contact is loaded. */
    public final CompletableFuture login(String username, String password) {
        // Map.of rejects null values, so a null username, password or stored device uid throws
        // NullPointerException here, before any request is sent.
        JSONObject body = new JSONObject(Map.of("username", username, "password", password,
                "deviceUid", client.dictionary.getDeviceUid(), "deviceType", "phone",
                "deviceDesc", Build.MANUFACTURER + " " + Build.MODEL));
        return client.post("/auth/login", body)
                .thenAccept(json -> client.putSetting("token", ((JSONObject) json).optString("token")))
                .thenAccept(new UserConsumer(this, 0))
                .thenAccept(new UserConsumer(this, 2));
    }

    public final CompletableFuture register(JSONObject fields) {
        return client.post("/auth/register", fields).thenAccept(new UserConsumer(this, 3));
    }

    public final void setFieldValue(String username, String password) {
        this.pendingUsername = username;
        this.pendingPassword = password;
    }

    /** Signs in with the credentials just registered, and waits for it. */
    public final void completeRegistration() {
        // If setFieldValue has not been called, both credentials are null and login throws before
        // posting.
        login(pendingUsername, pendingPassword).join();
    }

    /** Loads the signed-in user's contact, and waits for it. */
    public final void checkRegistration() {
        client.get("/user/contact").thenAccept(new UserConsumer(this, 1)).join();
    }

    /** Asks the back end to reset the password of {@code username}. */
    public final CompletableFuture checkUsername(String username) {
        // Posts to the password reset path. The name is not checked locally.
        return client.post("/auth/password/reset", new JSONObject(Map.of("username", username)));
    }

    public final CompletableFuture requestPinReset(String userId) {
        return client.post("/user/credentials/pin/reset", new JSONObject(Map.of("userId", userId)));
    }

    public final CompletableFuture changePin(String current, String newPin, String confirm) {
        return client.post("/user/credentials/pin/change",
                new JSONObject(Map.of("current", current, "new", newPin, "confirm", confirm)));
    }

    /** Saves the user's contact, then loads it again so that the screens show what was saved. */
    public final CompletableFuture saveContact(Contact contact) throws JSONException {
        return client.post("/user/contact", contact.toJson()).thenAccept(new UserConsumer(this, 0));
    }

    /** Sets the PIN, and waits for it; a failure is thrown. */
    public final void savePin(String pin) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("pin", pin);
        // The response is not read; join only waits and surfaces a failure.
        client.post("/user/credentials/pin", body).join();
    }

    /** Keeps the time the PIN was last entered, as an ISO-8601 instant. */
    public final void setLastEnterTime(Date date) {
        // Stored as text in the UTC instant form that Instant.toString produces.
        database.put("dictionary", "last_time_enter", date.toInstant().toString());
    }

    /** Forgets the PIN: the back end drops it and this device signs out. */
    public final void clear() {
        // join rethrows a failed delete, and in that case the token and contact below stay as they
        // were.
        client.request("/user/credentials/pin/delete").join();
        client.putSetting("token", null);
        profile.contact = null;
    }

    /** Whether {@code userId} is the signed-in user. */
    public final boolean matches(String userId) {
        // A signed-out device, which has no contact, never matches.
        return profile.contact != null && profile.contact.id.equals(userId);
    }
}
