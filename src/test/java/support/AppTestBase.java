/*
 * Robolectric base for tests that start an in-memory back end on a free port before each test and
 * point the app's client at it through the base_url setting. After each test it waits for
 * ApiClient's call pool and the common ForkJoinPool to go idle, then stops the back end and clears
 * the process-wide AppComponent. Tests drive the app through app() and waitFor, which runs the
 * main looper between 20 ms sleeps. They play other devices through Phone, which registers, logs
 * in and calls the back end over OkHttp with its own token and device uid.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import app.core.SettingsHandler;
import app.network.ApiClient;
import app.oblelor.handlers.AppComponent;
import app.safety.GeoSettings;
import app.safety.SettingsKey;
import backend.BackendStandIn;
import inject.Provider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app (SmwApp, as the manifest names it) against the back-end stand-in started in-process,
 * and plays other users' phones over plain HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn backend;

    @Before
    public final void startBackend() throws IOException {
        backend = new BackendStandIn();
        // start(0) binds any free port and returns the URL without a trailing slash, so paths such
        // as "/auth/login" can be appended directly.
        app().userManager.client.putSetting("base_url", backend.start(0));
    }

    @After
    public final void stopBackend() throws Exception {
        // The app's calls still running would reach the next test's app: let them finish first.
        Field field = ApiClient.class.getDeclaredField("CALLS");
        field.setAccessible(true);
        ThreadPoolExecutor calls = (ThreadPoolExecutor) field.get(null);
        // The common pool is checked too, since asynchronous continuations that run there by
        // default would otherwise outlive the test.
        waitFor(() -> calls.getActiveCount() == 0 && ForkJoinPool.commonPool().isQuiescent());
        backend.stop();
        // The component is process-wide: the next test's Application builds a fresh one.
        AppComponent.instance = null;
    }

    protected static AppComponent app() {
        return AppComponent.getInstance();
    }

    /** Waits for background calls and the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms, about the 10 s the failure message names; a condition
        // already true returns after one final idle and no sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Runs main-thread tasks posted by the work that just met the condition, so callers see
        // their effects before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 10 s", condition.getAsBoolean());
    }

    /** Registers a user and signs this app in as that user, with a PIN entered just now; gives the user's phone. */
    protected Phone signIn(String username) throws Exception {
        // The Phone registers the user first, so the app's login below finds it; the app then
        // signs in as the same user on a second device.
        Phone phone = new Phone(username);
        // join blocks until the login finishes; "secret1" is the password Phone registered.
        app().userManager.login(username, "secret1").join();
        app().userManager.savePin("1234");
        app().userManager.setLastEnterTime(new java.util.Date());
        return phone;
    }

    /** Whether geo sharing is on, as settings/geo holds it. */
    protected static boolean geoSharing() {
        try {
            // A JSONException while loading the settings becomes a test failure.
            return ((GeoSettings) ((SettingsHandler) ((Provider) app().graph.settingsProvider).get()).loadSettings(SettingsKey.GEO)).enabled;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setConfigured() {
        ContentValues values = new ContentValues();
        values.put("value", "true");
        HashMap<String, Object> where = new HashMap<>();
        where.put("key", "is_configured");
        app().database.update("dictionary", values, where);
    }

    /** Another user's phone, talking to the stand-in as the app does. */
    protected final class Phone {
        /**
         * A random uid per phone, sent both as X-Device-Uid and as the login deviceUid, so every
         * later call matches the session it opened.
         */
        public final String deviceUid = UUID.randomUUID().toString();
        public final String id;
        /**
         * Stays null until login, so the register call goes out without an Authorization header.
         */
        private String token;

        public Phone(String username) throws Exception {
            call("POST", "/auth/register", new JSONObject(Map.of("username", username, "password", "secret1",
                    "email", username + "@example.org", "firstName", "First", "lastName", "Last")));
            JSONObject login = (JSONObject) call("POST", "/auth/login", new JSONObject(Map.of("username", username,
                    "password", "secret1", "deviceUid", deviceUid, "deviceType", "phone", "deviceDesc", "other phone")));
            token = login.getString("token");
            // Runs after the token is set, so this call is authenticated.
            id = ((JSONObject) call("GET", "/user/contact", null)).getString("id");
        }

        public Object call(String method, String path, Object body) throws Exception {
            Request.Builder request = new Request.Builder().url(backend.url() + path).header("X-Device-Uid", deviceUid);
            if (token != null) {
                request.header("Authorization", "Bearer " + token);
            }
            // OkHttp refuses a body on GET and requires one on POST, so GET gets none and other
            // methods always send JSON, an empty string when body is null.
            request.method(method, method.equals("GET") ? null
                    : RequestBody.create(body == null ? "" : body.toString(), MediaType.get("application/json")));
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                String text = response.body().string();
                // Any non-2xx answer fails the test with the method, path, status and body text.
                assertTrue(method + " " + path + ": " + response.code() + " " + text, response.isSuccessful());
                // nextValue yields a JSONObject, a JSONArray or a plain value, hence the Object
                // return type and the casts at the callers; an empty body gives null.
                return text.isEmpty() ? null : new JSONTokener(text).nextValue();
            }
        }
    }
}
