// Stand-in for the app's back end, which cannot be had: the records the in-memory server keeps.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The server's state records; the server guards them with its own lock. */
final class Model {
    static final SecureRandom RANDOM = new SecureRandom();

    static final int LOGIN = 1, PING = 2, LOCATION_IS_TRANSMIT = 4, SOS = 8;

    private Model() {
    }

    /** A password or PIN, kept only as a salted SHA-256 hash. */
    static final class Secret {
        private final byte[] salt = new byte[16];
        private final byte[] hash;

        Secret(String plain) {
            RANDOM.nextBytes(salt);
            hash = digest(plain);
        }

        boolean matches(String plain) {
            return MessageDigest.isEqual(hash, digest(plain));
        }

        private byte[] digest(String plain) {
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(salt);
                return sha.digest(plain.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class User {
        final String id;
        final String username;
        final Secret password;
        String email, firstName, lastName;
        Secret pin;
        final Map<String, Device> devices = new LinkedHashMap<>();
        String mainDeviceUid;
        final Map<String, Group> groups = new LinkedHashMap<>();
        JSONObject lastLocation;
        boolean sos;
        /** Open WebSockets: the user is online while it has one. */
        int sockets;

        User(String id, String username, Secret password, String email, String firstName, String lastName) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        /** The state bits of GET /state/model. */
        int state() {
            return (devices.isEmpty() ? 0 : LOGIN) | (sockets == 0 ? 0 : PING)
                    | (lastLocation == null ? 0 : LOCATION_IS_TRANSMIT) | (sos ? SOS : 0);
        }

        JSONObject contact() throws JSONException {
            return new JSONObject().put("id", id).put("username", username).put("firstName", firstName)
                    .put("lastName", lastName).put("email", email);
        }
    }

    static final class Device {
        final String uid;
        String type, desc;
        Instant entered;

        Device(String uid) {
            this.uid = uid;
        }

        JSONObject toJson(boolean isMain) throws JSONException {
            return new JSONObject().put("uid", uid).put("type", type).put("desc", desc).put("isMain", isMain)
                    .put("entered", entered.toString());
        }
    }

    /** "from" asks to see "to"; status is "wait" until "to" accepts. */
    static final class Subscription {
        final String id;
        final User from, to;
        final LocalDate requestDate = LocalDate.now();
        LocalDate responseDate;
        String status = "wait";

        Subscription(String id, User from, User to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }

        boolean accepted() {
            return "accept".equals(status);
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("from_user_id", from.id).put("to_user_id", to.id)
                    .put("request_date", requestDate.toString())
                    .put("response_date", responseDate == null ? "" : responseDate.toString())
                    .put("status", status);
        }
    }

    /** One of a user's named groups of subscriptions. */
    static final class Group {
        final List<String> subscriptionIds = new ArrayList<>();
        boolean sos;

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("subscriptions", new JSONArray(subscriptionIds))
                    .put("transmitSignals", new JSONObject().put("sos", sos));
        }
    }

    /** A request to reset a password or a PIN; no mail is sent. */
    record ResetRequest(String kind, String userId, Instant at) {
    }

    /** The user and device a token was issued to. */
    record Session(User user, String deviceUid) {
    }

    /** An answer with the error shape {"code","message"}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        static ApiError invalidFields(List<String> fields) {
            return new ApiError(400, "invalid_fields", new JSONArray(fields).toString());
        }
    }
}
