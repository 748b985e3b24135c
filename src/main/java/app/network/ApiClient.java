/*
 * Every public call takes the same path. call hands the work to a shared thread pool, and execute
 * builds the request and runs it blocking through OkHttp. execute then maps the status and body to
 * a value or an exception, and that outcome completes the returned future. The base URL and token
 * are read from the database on each request, so a changed setting applies from the next call on.
 * The public fields are set by no constructor and must all be assigned before first use; a missing
 * one ends in a NullPointerException.
 */
package app.network;

import api.ApiException;
import app.core.DictionaryStore;
import app.db.DatabaseAccess;
import app.db.KeyValue;
import app.safety.DebugLog;
import errors.ErrorCode;
import errors.BadResponseErrorCode;
import errors.NetworkErrorCode;
import errors.InvalidFieldsErrorCode;
import events.Event;
import events.EventBus;
import events.EventType;
import global.AppContextHolder;
import id.sydelix.oblelor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The back end's HTTP client. Each call gives a future of the parsed JSON answer (a JSONObject, a
 * JSONArray, or null for an empty one), completed on a thread of its own, so that a completion may
 * wait for another call. A failure completes it with an {@link ApiException}; a 401 also posts
 * NOT_AUTHENTICATED on the bus. The base URL and the session token are settings in table
 * http_config (keys base_url and token); without a base_url row the app's default is used.
 */
public final class ApiClient {
    /**
     * Static, so every ApiClient shares it; idle threads are reused, and a new one starts whenever
     * all are busy in blocking calls.
     */
    private static final ExecutorService CALLS = Executors.newCachedThreadPool();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public DebugLog logger;
    public DatabaseAccess database;
    public EventBus eventBus;
    public DictionaryStore dictionary;
    public OkHttpClient httpClient;

    public final CompletableFuture get(String path) {
        return call(path, null);
    }

    public final CompletableFuture fetch(String path) {
        return get(path);
    }

    /**
     * body.toString() runs on the caller's thread, so a null body throws there rather than failing
     * the future.
     */
    public final CompletableFuture post(String path, Object body) {
        return call(path, body.toString());
    }

    /** A POST without a body. */
    public final CompletableFuture request(String path) {
        // An empty string is still a body, so this is a POST, unlike get, which passes null.
        return call(path, "");
    }

    public final String getSetting(String key) {
        HashMap<String, Object> where = new HashMap<>();
        where.put("key", key);
        ArrayList<Object> rows = database.query("http_config", where);
        // When several rows match, the first returned row wins; no row gives null.
        return rows.isEmpty() ? null : ((KeyValue) rows.get(0)).value;
    }

    /** Stores a setting; null clears it. */
    public final void putSetting(String key, String value) {
        database.put("http_config", key, value);
    }

    /** Opens a WebSocket to {@code path} of the back end, signed in as the calls are. */
    public final WebSocket newWebSocket(String path, WebSocketListener listener) {
        // Uses the private builder with no body, so the handshake carries the same Authorization
        // and X-Device-Uid headers as a GET.
        return httpClient.newWebSocket(request(path, null).build(), listener);
    }

    private CompletableFuture call(String path, String body) {
        // An exception thrown by execute completes the future exceptionally; join rethrows it
        // wrapped in CompletionException.
        return CompletableFuture.supplyAsync(() -> execute(path, body), CALLS);
    }

    private Request.Builder request(String path, String body) {
        String baseUrl = getSetting("base_url");
        if (baseUrl == null) {
            baseUrl = AppContextHolder.context.getString(R.string.api_base_url);
        }
        // Plain concatenation: no slash is added or removed between the base and the path.
        Request.Builder request = new Request.Builder().url(baseUrl + path);
        String token = getSetting("token");
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        request.header("X-Device-Uid", dictionary.getDeviceUid());
        if (body != null) {
            // Only a non-null body turns the builder into a POST; otherwise it stays the builder's
            // default GET.
            request.post(RequestBody.create(body, JSON));
        }
        return request;
    }

    private Object execute(String path, String body) {
        Request.Builder request = request(path, body);
        String text;
        int status;
        try (Response response = httpClient.newCall(request.build()).execute()) {
            status = response.code();
            // The body is read in full inside the try, before the response is closed.
            text = response.body().string();
        } catch (IOException e) {
            logger.error("Api client: " + path + " failed. Error: " + e.getMessage());
            // Connection and read errors are logged with the path and become a NetworkErrorCode.
            throw new NetworkErrorCode();
        }
        // Checked before any parsing, so a 401 posts NOT_AUTHENTICATED even when its body is not
        // JSON.
        if (status == 401) {
            eventBus.post(new Event(EventType.NOT_AUTHENTICATED, null));
            throw new ErrorCode(2);
        }
        try {
            // An empty body becomes null; any other text may parse to an object, array, string,
            // number or boolean.
            Object json = text.isEmpty() ? null : new JSONTokener(text).nextValue();
            // Any 2xx status counts as success: a 204 with an empty body yields null, and a 200
            // with an array yields the JSONArray.
            if (status / 100 == 2) {
                return json;
            }
            // A non-object error body is replaced by an empty object, so code and message fall
            // back to optString's empty default.
            JSONObject error = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
            String code = error.optString("code");
            String message = error.optString("message");
            if (code.equals("invalid_fields")) {
                throw new InvalidFieldsErrorCode(message);
            }
            // A code listed in ErrorCode.CODES becomes its index there; an unlisted one keeps only
            // the server message.
            int known = Arrays.asList(ErrorCode.CODES).indexOf(code);
            throw known >= 0 ? new ErrorCode(known) : new ErrorCode(message);
        } catch (JSONException e) {
            // Unparseable text on any status, success included, becomes a BadResponseErrorCode
            // carrying the path, the status and the raw body.
            throw new BadResponseErrorCode(path + ": " + status + " " + text);
        }
    }
}
