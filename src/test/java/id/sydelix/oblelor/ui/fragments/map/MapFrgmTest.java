/*
 * Tests the map screen with real osmdroid views under Robolectric. openMap builds a signed-in user
 * with subscribers on the back end, opens the map and feeds this device's fix through the event
 * bus. Tests then send touches, menu picks and bus events. Synthetic MotionEvents go to the
 * MapView at pixel positions taken from its projection, and settle drains both the looper and the
 * map's update scheduler so that centre and selection checks see finished moves. openMap sets the
 * fields bob, controller, activity and map, which every helper reads, so it must run first in each
 * test.
 */
package id.sydelix.oblelor.ui.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;

import app.databinding.TimestampBinding;
import app.map.ui.MarkerOverlay;
import app.safety.DeviceIdentity;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import app.safety.UserLocation;
import app.safety.TaggedValue;
import events.Event;
import events.EventType;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.config.Configuration;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** The map: markers, bubble, options menu, follow, SOS, state colours, saved view, side menu. */
public class MapFrgmTest extends AppTestBase {
    /**
     * The base location; bob's marker sits 0.0001 degrees north and east of it.
     */
    private static final double LAT = 55.75, LON = 37.61;
    private Phone bob;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MapFrgm map;

    /**
     * This app signed in as alice; bob (and carol) subscribed to her, accepted, in her group "team"; bob
     * posted a location a few metres from alice's own fix, which this device hands to the bus.
     */
    private void openMap(boolean withCarol) throws Exception {
        // The user is signed in with a saved PIN and a current last entry time, so startup goes
        // straight to the map without a PIN prompt.
        Phone alice = new Phone("alice");
        app().userManager.login("alice", "secret1").join();
        app().userManager.savePin("1234");
        app().userManager.setLastEnterTime(new Date());
        setConfigured();
        bob = new Phone("bob");
        JSONArray team = new JSONArray();
        for (Phone phone : withCarol ? new Phone[]{bob, new Phone("carol")} : new Phone[]{bob}) {
            // Each subscriber subscribes by username and the user confirms it into a group; the
            // returned id is collected for the group config.
            String id = ((JSONObject) phone.call("POST", "/subscriptions?by_username=1",
                    new JSONObject(Map.of("user", "alice")))).getString("id");
            alice.call("POST", "/subscriptions/confirm/group", new JSONArray().put(id));
            team.put(id);
        }
        // The group "team" gets these subscriptions, with SOS signals transmitted.
        alice.call("POST", "/subscriptions/config", new JSONObject().put("team", new JSONObject()
                .put("subscriptions", team).put("transmitSignals", new JSONObject().put("sos", true))));
        postLocation(bob, LAT + 0.0001, LON + 0.0001);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> destination() == R.id.mapFrgm);
        map = (MapFrgm) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Turns off network tile fetches during the test.
        map.binding.mapView.setUseDataConnection(false);
        // Publishes this device's own fix on the bus, which gives the own marker its position.
        app().eventBus.publish(new Event(EventType.LOCATION_NEW_DATA, new UserLocation(LAT, LON, "gps", LocalDateTime.now(), 90)));
        // Two markers, the user's own and bob's; carol has posted no location and gets none.
        waitFor(() -> map.markers.size() == 2);
        settle();
    }

    private static void postLocation(Phone phone, double latitude, double longitude) throws Exception {
        phone.call("POST", "/location", new JSONObject(Map.of("latitude", latitude, "longitude", longitude,
                "datetime", "2024-01-01T10:00:00Z", "battery", 80)));
    }

    private int destination() {
        return activity.navHostFragment.getNavController().getCurrentDestination().getId();
    }

    private String ownId() {
        return map.userManager.profile.contact.id;
    }

    private Object selected() {
        return map.formData.selectedId.value;
    }

    /** Plays the map's animations until no gesture or follow move is pending (the scheduler's timers run in real time). */
    private void settle() {
        // Each poll advances the looper 600 ms and then requires that the debounce has run, no
        // update flags are pending, updates are enabled and the looper is idle.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Future<?> debounce = map.updateScheduler.debounceFuture;
            return (debounce == null || debounce.isDone()) && map.updateScheduler.updateFlags == 0
                    && map.updateScheduler.enabled && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private void assertCentre(double latitude, double longitude) {
        IGeoPoint centre = map.binding.mapView.getMapCenter();
        assertEquals(latitude, centre.getLatitude(), 1e-5);
        assertEquals(longitude, centre.getLongitude(), 1e-5);
    }

    private void touch(long time, int action, float x, float y) {
        map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A finger taps the marker as the map last drew it. */
    private void tap(MarkerOverlay marker) {
        // Drawing once lays the overlays out, so the projection matches the current view.
        map.binding.mapView.draw(new Canvas(Bitmap.createBitmap(map.binding.mapView.getWidth(),
                map.binding.mapView.getHeight(), Bitmap.Config.ARGB_8888)));
        Point point = map.binding.mapView.getProjection().toPixels(marker.geoPoint, null);
        long time = SystemClock.uptimeMillis();
        // The touch lands 10 px above the projected point of the marker's position.
        touch(time, MotionEvent.ACTION_DOWN, point.x, point.y - 10);
        touch(time + 50, MotionEvent.ACTION_UP, point.x, point.y - 10);
        // 400 ms of looper time lets the tap's gesture handling and the bubble's opening run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void pan() {
        long time = SystemClock.uptimeMillis();
        touch(time, MotionEvent.ACTION_DOWN, 100, 100);
        // Five moves, 20 ms apart, each adding 20 px right and 10 px down; at i = 5 the finger is
        // at (200, 150), where the up event lands.
        for (int i = 1; i <= 5; i++) {
            touch(time + 20 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100 + 10 * i);
        }
        touch(time + 150, MotionEvent.ACTION_UP, 200, 150);
    }

    private void doubleTap() {
        long time = SystemClock.uptimeMillis();
        // Two down/up pairs 100 ms apart at one point make a double tap.
        for (int i = 0; i < 2; i++) {
            touch(time + 100 * i, MotionEvent.ACTION_DOWN, 160, 130);
            touch(time + 100 * i + 30, MotionEvent.ACTION_UP, 160, 130);
        }
    }

    private void pick(String title) {
        // The toolbar's first item holds a submenu of the group's contacts, looked up here by
        // title.
        SubMenu team = map.binding.toolbar.getMenu().getItem(0).getSubMenu();
        for (int i = 0; i < team.size(); i++) {
            MenuItem item = team.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                ((MenuBuilder) team).performItemAction(item, 0);
            }
        }
    }

    private PorterDuffColorFilter tint(int colorRes) {
        // Built like the filters the app sets, so that equals can compare them.
        return new PorterDuffColorFilter(activity.getColor(colorRes), PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void markersShowEachContactsInitialsAndFollowTheirLocations() throws Exception {
        openMap(false);
        // The own marker shows "Me"; other markers show the profile's initials.
        assertEquals("Me", map.markers.get(ownId()).layoutBinding.icon.getText().toString());
        MarkerOverlay marker = map.markers.get(bob.id);
        assertEquals("FL", marker.layoutBinding.icon.getText().toString());
        assertEquals(LAT + 0.0001, marker.geoPoint.getLatitude(), 1e-9);
        // osmdroid fetches tiles only with a user agent, which the app's start sets
        assertEquals(activity.getPackageName(), Configuration.getInstance().getUserAgentValue());

        postLocation(bob, LAT - 0.0001, LON);
        // A location posted on the back end moves the marker with no UI action.
        waitFor(() -> marker.geoPoint.getLatitude() == LAT - 0.0001);
    }

    @Test
    public void tappingAMarkerOpensItsBubbleWhoseButtonSelectsTheContact() throws Exception {
        openMap(false);
        MarkerOverlay marker = map.markers.get(bob.id);
        tap(marker);
        assertTrue(marker.isInfoWindowShown());
        TimestampBinding bubble = (TimestampBinding) marker.bubble.binding;
        assertEquals("bob", bubble.nameView.getText().toString());
        assertEquals("First", bubble.labelView.getText().toString());
        settle();
        // Opening the bubble centres the map on the marker.
        assertCentre(LAT + 0.0001, LON + 0.0001);

        // The bubble's action button selects the contact and closes the bubble; tapping the bubble
        // itself also closes it.
        bubble.actionButton.performClick();
        assertEquals(bob.id, selected());
        assertFalse(marker.isInfoWindowShown());
        tap(marker);
        bubble.root.performClick();
        assertFalse(marker.isInfoWindowShown());
    }

    @Test
    public void optionsMenuSelectsAContactOrSaysItHasNoLocation() throws Exception {
        openMap(true);
        // The title is the group name with its contact count, which is two with carol.
        assertEquals("team (2)", map.binding.toolbar.getMenu().getItem(0).getTitle().toString());
        pick("First Last (carol)");
        // carol has no location, so picking her shows a toast and the own contact stays selected.
        assertEquals(activity.getString(R.string.mapFrgm_cannotZoomAndNullObject), ShadowToast.getTextOfLatestToast());
        assertEquals(ownId(), selected());

        pick("First Last (bob)");
        assertEquals(bob.id, selected());
        // Following another contact gives the back button the selected-contact tint.
        assertEquals(tint(R.color.selected_contact), map.binding.backButton.getColorFilter());
        settle();
        assertCentre(LAT + 0.0001, LON + 0.0001);
        assertEquals(bob.id, selected());
    }

    @Test
    public void aPanDropsTheFollowAZoomKeepsItAndTheBackButtonBringsItBack() throws Exception {
        openMap(false);
        pick("First Last (bob)");
        settle();
        // the follow's own move is no pan
        assertEquals(bob.id, selected());

        // A double tap zooms in place and keeps the follow and the centre.
        doubleTap();
        settle();
        assertEquals(bob.id, selected());
        assertCentre(LAT + 0.0001, LON + 0.0001);

        pan();
        // The follow is dropped asynchronously, so it still holds right after the pan.
        assertEquals(bob.id, selected());
        waitFor(() -> selected() == null);
        assertNull(map.binding.backButton.getColorFilter());
        // The dropped follow is also saved to the map settings.
        waitFor(() -> ((MapSettings) load(SettingsKey.MAP)).trackableUserId == null);

        // The back button returns to following the own contact, with the main-device tint and the
        // map centred on the own fix.
        map.binding.backButton.performClick();
        assertEquals(ownId(), selected());
        assertEquals(tint(R.color.device_main), map.binding.backButton.getColorFilter());
        settle();
        assertCentre(LAT, LON);
    }

    /** Coming back while the back end can't be reached keeps the map's view: it still rotates, and a pan still drops the follow. */
    @Test
    public void aMapViewKeptThroughAStopKeepsItsGesturesAndItsPanRule() throws Exception {
        openMap(false);
        pick("First Last (bob)");
        settle();
        // The pause, stop, restart and resume cycle runs with the back end stopped.
        backend.stop();
        controller.pause().stop().restart().resume();
        settle();
        // The same fragment instance remains after the resume.
        assertSame(map, activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment());
        assertTrue(map.binding.mapView.getOverlays().stream().anyMatch(overlay -> overlay instanceof RotationGestureOverlay));
        assertEquals(bob.id, selected());
        pan();
        waitFor(() -> selected() == null);
    }

    @Test
    public void sosButtonTogglesSosOnTheStandInAndStateEventsRecolourTheMarkers() throws Exception {
        openMap(false);
        // Captures the SOS button's normal colour to compare with after SOS is turned off.
        int plain = map.binding.saveButton.getCurrentTextColor();
        map.binding.saveButton.performClick();
        // Bit 8 of the own state is SOS. The back end sees it too, as read through bob's call
        // below.
        waitFor(() -> (map.stateManager.getStateValue(ownId()) & 8) != 0);
        assertTrue((((JSONObject) bob.call("GET", "/state", null)).getInt(ownId()) & 8) != 0);
        assertEquals(activity.getColor(R.color.error), map.binding.saveButton.getCurrentTextColor());

        // bob sending SOS turns his marker's shadow to the warning colour.
        bob.call("POST", "/notification/sos", null);
        MarkerOverlay marker = map.markers.get(bob.id);
        waitFor(() -> tint(R.color.warning).equals(marker.layoutBinding.iconShadow.getBackground().getColorFilter()));

        map.binding.saveButton.performClick();
        waitFor(() -> (map.stateManager.getStateValue(ownId()) & 8) == 0);
        assertEquals(plain, map.binding.saveButton.getCurrentTextColor());
    }

    @Test
    public void stateColoursFollowTheStateModelsBits() throws Exception {
        openMap(false);
        MarkerOverlay marker = map.markers.get(bob.id);
        TimestampBinding bubble = (TimestampBinding) marker.bubble.binding;
        // state bits: login 1, ping 2, location_is_transmit 4, sos 8
        int[][] cases = {
                {1, R.color.accent, R.string.state_offline, R.color.pr_2},
                {2, R.color.success_shadow, R.string.state_online, R.color.success},
                {7, R.color.success, R.string.state_online, R.color.success},
                {15, R.color.warning, R.string.state_online, R.color.success},
        };
        // Each row holds the state, the marker shadow's colour, the bubble title's text and its
        // colour. 1 (login only) reads offline; 7 (login, ping, transmit) reads online with
        // success; 15 adds SOS, which turns the shadow to warning while the title stays online.
        for (int[] c : cases) {
            // A STATE_CHANGE for bob's device, published straight on the bus.
            app().eventBus.publish(new Event(EventType.STATE_CHANGE, new TaggedValue(
                    new DeviceIdentity(bob.id, bob.deviceUid), new JSONObject().put("state", c[0]))));
            // The marker's category takes the raw state value, which marks when the update has
            // arrived.
            waitFor(() -> marker.category == c[0]);
            assertEquals(tint(c[1]), marker.layoutBinding.iconShadow.getBackground().getColorFilter());
            assertEquals(activity.getString(c[2]), bubble.titleView.getText().toString());
            assertEquals(activity.getColor(c[3]), bubble.titleView.getCurrentTextColor());
        }
    }

    @Test
    public void theZoomIsSavedAndRestoredAndTheFooterOpensTheSideMenu() throws Exception {
        openMap(false);
        doubleTap();
        settle();
        double zoom = map.binding.mapView.getZoomLevelDouble();
        // The double tap takes the zoom to 20.9.
        assertEquals(20.9, zoom, 1e-6);
        // The saved zoom equals the view's zoom exactly.
        waitFor(() -> ((MapSettings) load(SettingsKey.MAP)).zoomLevel == zoom);

        map.binding.footerLayout.performClick();
        waitFor(() -> destination() == R.id.sliderMenu);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> destination() == R.id.mapFrgm);
        // Returning to the map creates a new MapFrgm, so the field is refreshed before the checks
        // below.
        map = (MapFrgm) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // The zoom is restored from the saved settings; selection goes back to the own contact and
        // both markers are rebuilt.
        assertEquals(zoom, map.binding.mapView.getZoomLevelDouble(), 1e-6);
        assertEquals(ownId(), selected());
        assertEquals(2, map.markers.size());
    }

    private Object load(SettingsKey type) {
        try {
            // loadSettings throws the checked JSONException; wrapping it in an AssertionError lets
            // the waitFor lambdas call load.
            return map.settingsHandler.loadSettings(type);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
