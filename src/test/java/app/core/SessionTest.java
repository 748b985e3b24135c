/*
 * Drives the app's managers directly against the back end that AppTestBase provides, with Phone
 * objects acting as other users' devices. The tests cover what a session start loads, the retry of
 * a failed state-model load, login and PIN storage, and the five-minute PIN window. They also
 * cover which ApiException subclass each kind of failed call ends with. cause() unwraps a failed
 * future into that exception.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.ApiException;
import app.db.KeyValue;
import app.functions.RecordParser;
import app.oblelor.handlers.CallbackConsumer;
import app.oblelor.handlers.ExceptionHandler;
import app.state.SubscriptionEntry;
import app.state.DeviceState;
import auth.InvalidStateException;
import auth.SessionExpiredException;
import errors.ErrorCode;
import errors.NetworkErrorCode;
import errors.InvalidFieldsErrorCode;
import events.EventType;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import support.AppTestBase;

/** The session the app loads from the back end, and the errors its calls end with. */
public class SessionTest extends AppTestBase {

    @Test
    public void sessionStartLoadsTheSubscriptionsContactsLocationsStatesAndStateModel() throws Exception {
        signIn("alice");
        Phone bob = new Phone("bob");
        // Bob asks to subscribe to alice and the app confirms the request by its id, so the
        // subscription is accepted before start runs.
        JSONObject request = (JSONObject) bob.call("POST", "/subscriptions?by_username=1",
                new JSONObject(Map.of("user", "alice")));
        app().subscriptionManager.apiClient.post("/subscriptions/confirm/group",
                new JSONArray(List.of(request.getString("id")))).join();
        // Bob reports one location with a battery level, which the session start must bring into
        // his entry.
        bob.call("POST", "/location", new JSONObject(Map.of("latitude", 55.75, "longitude", 37.61,
                "datetime", Instant.now().toString(), "battery", 80)));

        app().start();

        DeviceState state = app().subscriptionManager.stateStore;
        SubscriptionEntry entry = state.getEntries().get(0);
        assertEquals("accept", entry.info.status);
        assertEquals("bob", entry.contact.accountId);
        assertEquals(55.75, entry.location.latitude, 0.0);
        assertEquals(80, (int) entry.location.battery);
        assertTrue(entry.state != 0);
        assertEquals(8, app().stateManager.stateModel.sos);
        assertNotNull(state.isMain);
        assertTrue(app().eventBus.listeners.containsAll(
                List.of(app().stateManager, app().locationManager, app().subscriptionManager)));
    }

    /** A failed state-model load is retried two seconds later, and the retry's thread ends once it has run. */
    @Test
    public void aFailedStateModelLoadIsRetriedOnAThreadThatEnds() throws Exception {
        signIn("erin");
        // The thread set is captured before and after apply, so any thread present only afterwards
        // was started by the retry.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        new ExceptionHandler(2, app().stateManager).apply(new IllegalStateException("back end unreachable"));
        Set<Thread> retry = new HashSet<>(Thread.getAllStackTraces().keySet());
        retry.removeAll(before);
        assertFalse(retry.isEmpty());
        // The retry fills stateModel once it has run. The test then waits until every new thread
        // has finished.
        waitFor(() -> app().stateManager.stateModel != null);
        waitFor(() -> retry.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void loginLoadsTheUserAndThePinCheckFollowsThePinSaved() throws Exception {
        new Phone("carol");
        UserManager user = app().userManager;
        user.login("carol", "secret1").join();
        assertEquals("carol", user.profile.contact.accountId);
        assertTrue(user.matches(user.profile.contact.id));
        // RecordParser(10) turns the PIN endpoint's answer into a Boolean: false before any PIN is
        // saved and true after savePin.
        CompletableFuture<Object> hasPin = user.client.get("/user/credentials/pin/").thenApply(new RecordParser(10));
        assertFalse((Boolean) hasPin.join());
        user.savePin("2468");
        assertTrue((Boolean) user.client.get("/user/credentials/pin/").thenApply(new RecordParser(10)).join());
    }

    @Test
    public void thePinSessionLastsFiveMinutesAndNeedsAPin() {
        CallbackConsumer check = new CallbackConsumer(8, app().sessionGate);
        UserManager user = app().userManager;
        // Six minutes since the last entry is outside the five-minute window, so the gate throws
        // SessionExpiredException.
        user.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        try {
            check.accept(true);
            fail();
        } catch (SessionExpiredException expected) {
        }
        // Four minutes is inside the window. Passing also rewrites last_time_enter, which must now
        // fall within the last minute.
        user.setLastEnterTime(new Date(System.currentTimeMillis() - 4 * 60_000));
        check.accept(true);
        HashMap<String, Object> where = new HashMap<>();
        where.put("key", "last_time_enter");
        Instant refreshed = Instant.parse(((KeyValue) user.database.query("dictionary", where).get(0)).value);
        assertTrue(refreshed.isAfter(Instant.now().minusSeconds(60)));
        try {
            // With false, the gate throws InvalidStateException even though the entry time was
            // just refreshed.
            check.accept(false);
            fail();
        } catch (InvalidStateException expected) {
        }
    }

    @Test
    public void failedCallsEndWithTheErrorFamilyAndA401SignsOut() throws Exception {
        UserManager user = app().userManager;
        new Phone("dave");
        assertEquals("wrong_credentials", cause(user.login("dave", "wrong")).code);
        // dave already exists, so this registration is refused per field. The message lists the
        // refused fields as a JSON array in the order username, email.
        ApiException fields = cause(user.register(new JSONObject(Map.of("username", "dave", "password", "x",
                "email", "dave@example.org", "firstName", "D", "lastName", "D"))));
        assertTrue(fields instanceof InvalidFieldsErrorCode);
        assertEquals("[\"username\",\"email\"]", fields.getMessage());

        List<EventType> events = new ArrayList<>();
        app().eventBus.register((events.EventBusListener) event -> events.add(event.type));
        // A bad token makes the next call fail with a plain ErrorCode and post NOT_AUTHENTICATED
        // exactly once on the bus.
        user.client.putSetting("token", "not-a-token");
        assertTrue(cause(user.client.get("/user/contact")) instanceof ErrorCode);
        assertEquals(List.of(EventType.NOT_AUTHENTICATED), events);

        // With the back end stopped, the failure is a NetworkErrorCode instead.
        backend.stop();
        assertTrue(cause(user.client.get("/user/contact")) instanceof NetworkErrorCode);
    }

    /**
     * Joins the future and returns its cause. A call that succeeds fails the test, and a cause
     * that is not an ApiException throws ClassCastException.
     */
    private static ApiException cause(CompletableFuture<?> call) {
        try {
            call.join();
        } catch (CompletionException e) {
            return (ApiException) e.getCause();
        }
        throw new AssertionError("the call did not fail");
    }
}
