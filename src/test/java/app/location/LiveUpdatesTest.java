/*
 * Robolectric tests of the running app, with a live socket to the back end. aliceOnTheMapWithBob
 * signs alice in and links her both ways with Bob's phone. It then grants permissions, opens
 * MainActivity on the map and waits for a pushed SOS. Every test calls it first, because it sets
 * bob, which the other helpers read. The tests then push locations and states, feed fixes through
 * the shadow LocationManager, flip the geo switch and watch notifications, using waitFor for every
 * asynchronous result.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import app.databinding.SwitchItemBinding;
import app.oblelor.handlers.CallbackConsumer;
import app.state.SubscriptionEntry;
import events.EventBusListener;
import events.EventType;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import support.AppTestBase;

/** The server's pushes, this device's own location and the notifications, with the app in use. */
public class LiveUpdatesTest extends AppTestBase {
    /**
     * Set by aliceOnTheMapWithBob; bobsEntry and alicesLastLatitude need it.
     */
    private Phone bob;

    /** Alice's app in use on the map, subscribed both ways with Bob's phone. */
    private MainActivity aliceOnTheMapWithBob() throws Exception {
        signIn("alice");
        setConfigured();
        bob = new Phone("bob");
        JSONObject request = (JSONObject) bob.call("POST", "/subscriptions?by_username=1",
                new JSONObject(Map.of("user", "alice")));
        app().subscriptionManager.apiClient.post("/subscriptions/confirm/group",
                new JSONArray(List.of(request.getString("id")))).join();
        // Permissions and the GPS provider are in place before the activity is built below.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for navigation to reach the map and for the socket worker to hold a socket before
        // any push is sent.
        waitFor(() -> activity.navHostFragment.getNavController().getCurrentDestination().getId() == R.id.mapFrgm);
        waitFor(() -> ((WebSocketClient) worker()).socket != null);
        // The socket is open once a push gets through.
        bob.call("POST", "/notification/sos", null);
        // Bit 8 set in bob's state shows that his SOS arrived over the socket.
        waitFor(() -> bobsEntry().state != 0 && (bobsEntry().state & 8) != 0);
        return activity;
    }

    private SubscriptionEntry bobsEntry() {
        // Matches on contact id and skips entries without a contact. No match fails the test.
        for (SubscriptionEntry entry : app().subscriptionManager.stateStore.getEntries()) {
            if (entry.contact != null && entry.contact.id.equals(bob.id)) {
                return entry;
            }
        }
        throw new AssertionError("no entry for bob");
    }

    private static Object worker() {
        // The socket worker is found among the bus listeners.
        for (EventBusListener listener : app().eventBus.listeners) {
            if (listener instanceof WebSocketClient) {
                return listener;
            }
        }
        throw new AssertionError("no WebSocket worker on the bus");
    }

    @Test
    public void pushedLocationsAndStatesReachTheStoreAndOwnMessagesAreDropped() throws Exception {
        aliceOnTheMapWithBob();
        bob.call("POST", "/location", new JSONObject(Map.of("latitude", 59.93, "longitude", 30.31,
                "datetime", Instant.now().toString())));
        waitFor(() -> bobsEntry().location != null && bobsEntry().location.latitude == 59.93);

        List<EventType> posted = new ArrayList<>();
        // Other pushes (bob's subscription updates) may still arrive meanwhile: only list updates count.
        app().eventBus.register((EventBusListener) event -> {
            if (event.type == EventType.SUBSCRIPTION_LIST_UPDATE) {
                posted.add(event.type);
            }
        });
        // A list update whose sender is this user on this device is the app's own echo.
        JSONObject own = new JSONObject().put("type", "subscription_list_update")
                .put("sender", new JSONObject().put("userId", app().userManager.profile.contact.id)
                        .put("deviceUid", app().userManager.client.dictionary.getDeviceUid()));
        new CallbackConsumer(9, worker()).accept(own);
        // The echo is dropped, so nothing reaches the bus.
        assertTrue(posted.isEmpty());
        // For the same user on another device, the message is no longer treated as the app's own
        // and is posted once.
        own.getJSONObject("sender").put("deviceUid", "another-device");
        new CallbackConsumer(9, worker()).accept(own);
        assertEquals(List.of(EventType.SUBSCRIPTION_LIST_UPDATE), posted);
    }

    @Test
    public void ownFixesAreStoredAndSentAtMostOnceIn2500Ms() throws Exception {
        aliceOnTheMapWithBob();
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).simulateLocation(fix(10.5));
        waitFor(() -> app().subscriptionManager.stateStore.ownLocation != null);
        waitFor(() -> alicesLastLatitude() == 10.5);
        // A fix 1.2 s later is stored but not sent; one 2.5 s after the sent one is sent.
        later(1200);
        shadowOf(locations).simulateLocation(fix(11.5));
        waitFor(() -> app().subscriptionManager.stateStore.ownLocation.latitude == 11.5);
        // 300 ms gives the second fix time to reach the back end had it been sent; the back end
        // must still show 10.5.
        Thread.sleep(300);
        assertEquals(10.5, alicesLastLatitude(), 0.0);
        // 1.2 s plus 1.3 s puts this fix 2.5 s after the sent one, so it goes out.
        later(1300);
        shadowOf(locations).simulateLocation(fix(12.5));
        waitFor(() -> alicesLastLatitude() == 12.5);
    }

    @Test
    public void theGeoSwitchTakesEffectForTheNextFixWithoutARestart() throws Exception {
        MainActivity activity = aliceOnTheMapWithBob();
        activity.navHostFragment.getNavController().navigate(R.id.configFrgm);
        waitFor(() -> activity.navHostFragment.getNavController().getCurrentDestination().getId() == R.id.configFrgm);
        SwitchItemBinding settings = (SwitchItemBinding) activity.navHostFragment.getChildFragmentManager()
                .getPrimaryNavigationFragment().getView().getTag(R.id.dataBinding);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        settings.switchView.performClick();
        waitFor(() -> !geoSharing());
        // With sharing off, a fix leaves ownLocation null even after the looper runs.
        shadowOf(locations).simulateLocation(fix(10.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app().subscriptionManager.stateStore.ownLocation);

        settings.switchView.performClick();
        waitFor(LiveUpdatesTest::geoSharing);
        later(1100);
        shadowOf(locations).simulateLocation(fix(11.5));
        waitFor(() -> alicesLastLatitude() == 11.5);
    }

    /** Time passes: for the app's clock and for the device's. */
    private static void later(long millis) throws InterruptedException {
        // The real sleep covers threads that use the wall clock, and idleFor advances the paused
        // main looper by the same amount.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Longitude is fixed, so latitude alone identifies each fix.
        location.setLongitude(20.5);
        // Each fix is stamped with the current wall and elapsed-realtime clocks, so it is as
        // recent as the moment it is made.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private double alicesLastLatitude() {
        try {
            JSONObject last = (JSONObject) bob.call("POST", "/location/last",
                    new JSONArray(List.of(app().userManager.profile.contact.id)));
            // An empty answer means no location yet and reads as 0, a latitude that none of the
            // tests use.
            return last.length() == 0 ? 0 : last.getJSONObject(app().userManager.profile.contact.id).getDouble("latitude");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sosAndSubscriptionEventsShowNotificationsAndSosClearingCancelsIt() throws Exception {
        aliceOnTheMapWithBob();
        ShadowNotificationManager notifications = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // The SOS from setup posts a notification keyed by bob.id.hashCode(). A second SOS post is
        // expected to cancel it.
        waitFor(() -> notifications.getNotification(bob.id.hashCode()) != null);
        bob.call("POST", "/notification/sos", null);
        waitFor(() -> notifications.getNotification(bob.id.hashCode()) == null);

        new Phone("carol").call("POST", "/subscriptions?by_username=1", new JSONObject(Map.of("user", "alice")));
        // Carol's request is expected under notification id 0x7f130180, with text equal to that
        // same string resource formatted with a count of 1.
        waitFor(() -> notifications.getNotification(0x7f130180) != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(0x7f130180, 1),
                notifications.getNotification(0x7f130180).extras.getCharSequence("android.text").toString());

        // When Bob revokes by his entry's id, the app must post another notification and keep no
        // accepted subscription.
        bob.call("POST", "/subscriptions/revoke/group", new JSONArray(List.of(bobsEntry().info.id)));
        waitFor(() -> notifications.getNotification(0x7f130185) != null);
        waitFor(() -> app().subscriptionManager.stateStore.getEntries().stream().noneMatch(e -> e.info.status.equals("accept")));
    }
}
