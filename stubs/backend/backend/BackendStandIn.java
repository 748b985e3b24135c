// Stand-in for the app's back end, which cannot be had: a small HTTP and WebSocket server on OkHttp's
// MockWebServer that keeps users, sessions, subscriptions, groups, locations and states in memory.
package backend;

import backend.Model.ApiError;
import backend.Model.Device;
import backend.Model.Group;
import backend.Model.ResetRequest;
import backend.Model.Secret;
import backend.Model.Session;
import backend.Model.Subscription;
import backend.Model.User;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The back end the app calls: start it, hand its url() to the app, stop it. State lives as long as it does. */
public class BackendStandIn {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final List<ResetRequest> resetRequests = new ArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    /** Starts on 127.0.0.1 and the given port (0: any free one); returns the base URL. */
    public String start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return url();
    }

    /** The base URL, "http://127.0.0.1:PORT", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        for (Socket socket : sockets) {
            socket.webSocket.close(1001, "stopping");
        }
        server.shutdown();
    }

    /** Serves on the port given (8080 by default) until killed. */
    public static void main(String[] args) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        System.out.println(backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        new CountDownLatch(1).await();
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String route = request.getMethod() + " " + path;
        try {
            Object result = switch (route) {
                case "POST /auth/register" -> register(object(request));
                case "POST /auth/login" -> login(object(request), request.getHeader("X-Device-Uid"));
                case "POST /auth/password/reset" -> {
                    User user = userByName(str(object(request), "username"));
                    resetRequests.add(new ResetRequest("password", user.id, Instant.now()));
                    yield new JSONObject();
                }
                default -> answerSignedIn(session(request), route, url, request);
            };
            if (result instanceof MockResponse response) {
                return response;
            }
            return reply(200, result.toString());
        } catch (ApiError e) {
            return error(e.status, e.code, e.getMessage());
        } catch (JSONException e) {
            return error(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            return error(500, "internal_error", String.valueOf(e));
        }
    }

    private Object answerSignedIn(Session me, String route, HttpUrl url, RecordedRequest request)
            throws JSONException {
        User user = me.user();
        if (route.startsWith("GET /auth/logout/device/") && url.pathSize() == 4) {
            return logout(user, url.pathSegments().get(3));
        }
        switch (route) {
            case "GET /ws":
                return new MockResponse().withWebSocketUpgrade(new Socket(me));
            case "GET /user/contact":
                return user.contact();
            case "POST /user/contact": {
                JSONObject body = object(request);
                String email = str(body, "email");
                if (!isEmail(email) || (userByEmail(email) != null && userByEmail(email) != user)) {
                    throw ApiError.invalidFields(List.of("email"));
                }
                user.firstName = str(body, "firstName");
                user.lastName = str(body, "lastName");
                user.email = email;
                return new JSONObject();
            }
            case "GET /user/credentials/pin":
                return data(user.pin != null);
            case "POST /user/credentials/pin":
                user.pin = new Secret(required(object(request), "pin"));
                return new JSONObject();
            case "POST /user/credentials/pin/check":
                return data(user.pin != null && user.pin.matches(str(object(request), "pin")));
            case "POST /user/credentials/pin/change": {
                JSONObject body = object(request);
                if (user.pin == null || !user.pin.matches(str(body, "current"))) {
                    throw new ApiError(400, "wrong_pin", "the current PIN is wrong");
                }
                String pin = required(body, "new");
                if (!pin.equals(str(body, "confirm"))) {
                    throw ApiError.invalidFields(List.of("confirm"));
                }
                user.pin = new Secret(pin);
                return new JSONObject();
            }
            case "POST /user/credentials/pin/reset": {
                User target = users.get(str(object(request), "userId"));
                if (target == null) {
                    throw new ApiError(404, "user_not_found", "no such user");
                }
                resetRequests.add(new ResetRequest("pin", target.id, Instant.now()));
                return new JSONObject();
            }
            case "POST /user/credentials/pin/delete":
                user.pin = null;
                return new JSONObject();
            case "GET /devices": {
                JSONArray list = new JSONArray();
                for (Device device : user.devices.values()) {
                    list.put(device.toJson(device.uid.equals(user.mainDeviceUid)));
                }
                return list;
            }
            case "GET /devices/is_main":
                return data(me.deviceUid().equals(user.mainDeviceUid));
            case "POST /devices/set_main":
                user.mainDeviceUid = me.deviceUid();
                return new JSONObject();
            case "GET /subscriptions": {
                String ids = url.queryParameter("ids");
                Set<String> wanted = ids == null ? null : strings(new JSONArray(ids));
                JSONArray list = new JSONArray();
                for (Subscription s : subscriptions.values()) {
                    if ((s.from == user || s.to == user) && (wanted == null || wanted.contains(s.id))) {
                        list.put(s.toJson());
                    }
                }
                return list;
            }
            case "POST /subscriptions":
                return subscribe(me, userByName(str(object(request), "user")));
            case "POST /subscriptions/subscriber-info": {
                JSONArray contacts = new JSONArray();
                for (String id : strings(array(request))) {
                    User other = users.get(id);
                    if (other != null && link(user, other) != null) {
                        contacts.put(other.contact());
                    }
                }
                return contacts;
            }
            case "POST /subscriptions/confirm/group":
            case "POST /subscriptions/reject/group":
            case "POST /subscriptions/revoke/group":
                for (String id : strings(array(request))) {
                    answerSubscription(me, url.pathSegments().get(1), subscriptions.get(id));
                }
                return new JSONObject();
            case "GET /subscriptions/config": {
                JSONObject config = new JSONObject();
                for (Map.Entry<String, Group> group : user.groups.entrySet()) {
                    config.put(group.getKey(), group.getValue().toJson());
                }
                return config;
            }
            case "POST /subscriptions/config": {
                JSONObject config = object(request);
                saveGroups(user, config);
                push(user, me.deviceUid(), "subscription_config_update", me, config);
                return new JSONObject();
            }
            case "POST /location": {
                user.lastLocation = location(object(request));
                for (User subscriber : subscribersOf(user)) {
                    push(subscriber, null, "subscription_new_location", me, user.lastLocation);
                }
                return new JSONObject();
            }
            case "POST /location/last": {
                JSONObject locations = new JSONObject();
                for (String id : strings(array(request))) {
                    User other = users.get(id);
                    if (other != null && other.lastLocation != null && subscribersOf(other).contains(user)) {
                        locations.put(id, other.lastLocation);
                    }
                }
                return locations;
            }
            case "GET /state": {
                JSONObject states = new JSONObject().put(user.id, user.state());
                for (User other : subscribersOf(user)) {
                    states.put(other.id, other.state());
                }
                return states;
            }
            case "GET /state/model":
                return new JSONObject().put("login", Model.LOGIN).put("ping", Model.PING)
                        .put("location_is_transmit", Model.LOCATION_IS_TRANSMIT).put("sos", Model.SOS);
            case "POST /notification/sos": {
                user.sos = !user.sos;
                JSONObject state = new JSONObject().put("state", user.state());
                push(user, null, "state_change", me, state);
                for (User subscriber : subscribersOf(user)) {
                    push(subscriber, null, "state_change", me, state);
                }
                return new JSONObject();
            }
            default:
                throw new ApiError(404, "not_found", "no such path: " + route);
        }
    }

    private JSONObject register(JSONObject body) throws JSONException {
        String username = str(body, "username");
        String password = str(body, "password");
        String email = str(body, "email");
        List<String> refused = new ArrayList<>();
        boolean taken = users.values().stream().anyMatch(u -> u.username.equals(username));
        if (!username.matches("[a-zа-я_0-9]+") || taken) {
            refused.add("username");
        }
        if (password.isEmpty()) {
            refused.add("password");
        }
        if (!isEmail(email) || userByEmail(email) != null) {
            refused.add("email");
        }
        if (!refused.isEmpty()) {
            throw ApiError.invalidFields(refused);
        }
        User user = new User(UUID.randomUUID().toString(), username, new Secret(password), email,
                str(body, "firstName"), str(body, "lastName"));
        users.put(user.id, user);
        return new JSONObject().put("id", user.id);
    }

    private JSONObject login(JSONObject body, String headerUid) throws JSONException {
        String username = str(body, "username");
        User user = users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
        if (user == null || !user.password.matches(str(body, "password"))) {
            throw new ApiError(400, "wrong_credentials", "wrong username or password");
        }
        String uid = body.isNull("deviceUid") && headerUid != null ? headerUid : str(body, "deviceUid");
        if (uid.isEmpty()) {
            throw ApiError.invalidFields(List.of("deviceUid"));
        }
        String type = str(body, "deviceType");
        if (!type.equals("phone") && !type.equals("desktop")) {
            throw ApiError.invalidFields(List.of("deviceType"));
        }
        Device device = user.devices.computeIfAbsent(uid, Device::new);
        device.type = type;
        device.desc = str(body, "deviceDesc");
        device.entered = Instant.now();
        if (user.mainDeviceUid == null) {
            user.mainDeviceUid = uid;
        }
        tokens.values().removeIf(s -> s.user() == user && s.deviceUid().equals(uid));
        byte[] bytes = new byte[32];
        Model.RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, new Session(user, uid));
        return new JSONObject().put("token", token);
    }

    private JSONObject logout(User user, String uid) {
        if (user.devices.remove(uid) == null) {
            throw new ApiError(404, "not_found", "no such device: " + uid);
        }
        tokens.values().removeIf(s -> s.user() == user && s.deviceUid().equals(uid));
        if (uid.equals(user.mainDeviceUid)) {
            user.mainDeviceUid = null;
        }
        for (Socket socket : sockets) {
            if (socket.session.user() == user && socket.session.deviceUid().equals(uid)) {
                socket.webSocket.close(1000, "signed out");
            }
        }
        return new JSONObject();
    }

    private JSONObject subscribe(Session me, User target) throws JSONException {
        if (target == me.user()) {
            throw new ApiError(400, "own_subscription", "you cannot subscribe to yourself");
        }
        for (Subscription s : subscriptions.values()) {
            if (s.from == me.user() && s.to == target) {
                throw new ApiError(409, "already_subscribed", "already subscribed to " + target.username);
            }
        }
        Subscription s = new Subscription(UUID.randomUUID().toString(), me.user(), target);
        subscriptions.put(s.id, s);
        push(target, null, "subscription_new", me, s.toJson());
        return s.toJson();
    }

    /** Confirms, rejects or revokes one subscription, where the caller may; other ids are passed over. */
    private void answerSubscription(Session me, String action, Subscription s) throws JSONException {
        User user = me.user();
        if (s == null) {
            return;
        }
        boolean waiting = !s.accepted();
        if (action.equals("confirm") && s.to == user && waiting) {
            s.status = "accept";
            s.responseDate = LocalDate.now();
            push(s.from, null, "request_confirm", me, s.toJson());
        } else if (action.equals("reject") && s.to == user && waiting) {
            forget(s);
            push(s.from, null, "request_reject", me, s.toJson());
        } else if (action.equals("revoke") && (s.from == user || s.to == user)) {
            forget(s);
            push(s.from == user ? s.to : s.from, null, waiting ? "request_revoke" : "subscription_cancel", me,
                    s.toJson());
        }
    }

    /** Drops a subscription and its place in any group. */
    private void forget(Subscription s) {
        subscriptions.remove(s.id);
        for (User user : users.values()) {
            for (Group group : user.groups.values()) {
                group.subscriptionIds.remove(s.id);
            }
        }
    }

    private void saveGroups(User user, JSONObject config) throws JSONException {
        Map<String, Group> groups = new LinkedHashMap<>();
        for (Iterator<String> names = config.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject json = config.getJSONObject(name);
            Group group = new Group();
            group.subscriptionIds.addAll(strings(json.getJSONArray("subscriptions")));
            JSONObject signals = json.optJSONObject("transmitSignals");
            group.sos = signals != null && signals.optBoolean("sos");
            groups.put(name, group);
        }
        user.groups.clear();
        user.groups.putAll(groups);
    }

    /** The location as stored and served: the known keys only; datetime is required by the readers. */
    private static JSONObject location(JSONObject body) throws JSONException {
        List<String> refused = new ArrayList<>();
        for (String key : List.of("latitude", "longitude")) {
            if (!(body.opt(key) instanceof Number)) {
                refused.add(key);
            }
        }
        String datetime = body.has("datetime") && !body.isNull("datetime") ? str(body, "datetime")
                : Instant.now().toString();
        try {
            Instant.parse(datetime);
        } catch (DateTimeParseException e) {
            refused.add("datetime");
        }
        if (body.has("battery") && !body.isNull("battery") && !(body.opt("battery") instanceof Number)) {
            refused.add("battery");
        }
        if (!refused.isEmpty()) {
            throw ApiError.invalidFields(refused);
        }
        JSONObject location = new JSONObject().put("latitude", body.getDouble("latitude"))
                .put("longitude", body.getDouble("longitude")).put("datetime", datetime);
        if (body.has("provider") && !body.isNull("provider")) {
            location.put("provider", str(body, "provider"));
        }
        if (body.has("battery") && !body.isNull("battery")) {
            location.put("battery", body.getInt("battery"));
        }
        return location;
    }

    /** The users sharing an accepted subscription with this one, either way: they see its location and state. */
    private List<User> subscribersOf(User user) {
        List<User> subscribers = new ArrayList<>();
        for (Subscription s : subscriptions.values()) {
            if (s.accepted() && (s.to == user || s.from == user)) {
                subscribers.add(s.to == user ? s.from : s.to);
            }
        }
        return subscribers;
    }

    /** Any subscription between the two, in either direction and of any status. */
    private Subscription link(User a, User b) {
        for (Subscription s : subscriptions.values()) {
            if ((s.from == a && s.to == b) || (s.from == b && s.to == a)) {
                return s;
            }
        }
        return null;
    }

    private Session session(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        Session session = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        String uid = request.getHeader("X-Device-Uid");
        if (session == null || (uid != null && !uid.equals(session.deviceUid()))) {
            throw new ApiError(401, "not_authenticated", "sign in first");
        }
        return session;
    }

    private User userByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        throw new ApiError(404, "user_not_found", "no such user: " + username);
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Sends a push to the user's open WebSockets, except the one of exceptDeviceUid. */
    private void push(User to, String exceptDeviceUid, String type, Session sender, JSONObject payload)
            throws JSONException {
        String text = new JSONObject().put("type", type).put("severity", "info")
                .put("sender", new JSONObject().put("userId", sender.user().id).put("deviceUid", sender.deviceUid()))
                .put("payload", payload).toString();
        for (Socket socket : sockets) {
            if (socket.session.user() == to && !socket.session.deviceUid().equals(exceptDeviceUid)) {
                socket.webSocket.send(text);
            }
        }
    }

    /** The server side of one device's WebSocket. */
    private final class Socket extends WebSocketListener {
        final Session session;
        volatile WebSocket webSocket;

        Socket(Session session) {
            this.session = session;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.webSocket = webSocket;
            sockets.add(this);
            synchronized (BackendStandIn.this) {
                session.user().sockets++;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            gone();
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            if (sockets.remove(this)) {
                synchronized (BackendStandIn.this) {
                    session.user().sockets--;
                }
            }
        }
    }

    private static boolean isEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A string field, "" when it is absent or null. */
    private static String str(JSONObject body, String key) throws JSONException {
        return body.isNull(key) ? "" : body.get(key).toString();
    }

    private static String required(JSONObject body, String key) throws JSONException {
        String value = str(body, key);
        if (value.isEmpty()) {
            throw ApiError.invalidFields(List.of(key));
        }
        return value;
    }

    private static Set<String> strings(JSONArray array) throws JSONException {
        Set<String> values = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.get(i).toString());
        }
        return values;
    }

    private static JSONObject object(RecordedRequest request) throws JSONException {
        String text = request.getBody().readUtf8();
        return text.isBlank() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONArray array(RecordedRequest request) throws JSONException {
        return new JSONArray(request.getBody().readUtf8());
    }

    private static JSONObject data(boolean value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    private static MockResponse reply(int status, String json) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setBody(json);
    }

    private static MockResponse error(int status, String code, String message) {
        try {
            return reply(status, new JSONObject().put("code", code).put("message", message).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
