/*
 * Robolectric tests of what the application's start leaves behind. Each test reads the shared
 * AppComponent, and the @After hook clears AppComponent.instance so the next test gets a fresh
 * graph. They cover the wiring of singletons, the seeded database, the notification channels, the
 * osmdroid configuration, debounced settings writes, event-bus delivery and error toasts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import app.core.SettingsHandler;
import app.db.KeyValue;
import app.oblelor.handlers.AppComponent;
import app.safety.GeoSettings;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import errors.ErrorCode;
import events.EventBusListener;
import events.Event;
import events.EventType;
import global.AppContextHolder;
import id.sydelix.oblelor.SmwApp;
import inject.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start as SmwApp runs it: the graph, the database, the bus, the settings store. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppComponent app = AppComponent.getInstance();

    @After
    public void reset() {
        AppComponent.instance = null;
    }

    @Test
    public void processStartWiresTheGraphOnceOpensTheDatabaseAndLoadsOsmdroid() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, AppContextHolder.context);
        // The graph's providers must hand out the very instances exposed on AppComponent, not new
        // copies.
        assertSame(app.stateManager, ((Provider) app.graph.stateManagerFactory).get());
        assertSame(app.eventBus, ((Provider) app.graph.eventBusProvider).get());
        // One DeviceState is shared: the subscription manager, the state manager and the user
        // manager's profile all point at the same object.
        assertSame(app.subscriptionManager.stateStore, app.stateManager.stateStore);
        assertSame(app.subscriptionManager.stateStore, app.userManager.profile);
        assertTrue(app.eventBus.listeners.contains(app.notifier));
        assertEquals("1.0.0", AppComponent.appVersion);

        HashMap<String, Object> where = new HashMap<>();
        where.put("key", "is_configured");
        assertEquals("false", ((KeyValue) app.database.query("dictionary", where).get(0)).value);
        assertEquals(3, app.database.query("settings", new HashMap<>()).size());

        // Start also creates four notification channels. It points osmdroid's base path at the
        // value stored under osmdroid.basePath in the default preferences.
        assertEquals(4, context.getSystemService(NotificationManager.class).getNotificationChannels().size());
        String basePath = PreferenceManager.getDefaultSharedPreferences(context).getString("osmdroid.basePath", null);
        assertEquals(basePath, Configuration.getInstance().getOsmdroidBasePath().getAbsolutePath());
        assertNotNull(Configuration.getInstance().getOsmdroidTileCache());
    }

    @Test
    public void settingsAreWrittenAfterTheDebounceAndReadBackWithDefaultsForAbsentRows() throws Exception {
        SettingsHandler settings = (SettingsHandler) ((Provider) app.graph.settingsProvider).get();
        settings.scheduleWrite(SettingsKey.MAP, new MapSettings("Mapnik", "u1", 12.0));
        // Not written before its 500 ms.
        assertEquals("Carto", ((MapSettings) settings.loadSettings(SettingsKey.MAP)).tileProvider);
        // 900 ms leaves 400 ms of margin past the 500 ms debounce before the row is read back.
        Thread.sleep(900);
        MapSettings map = (MapSettings) settings.loadSettings(SettingsKey.MAP);
        assertEquals("Mapnik", map.tileProvider);
        assertEquals("u1", map.trackableUserId);
        assertEquals(12.0, map.zoomLevel, 0.0);

        // With the rows deleted, loadSettings must fall back to defaults instead of failing: geo
        // sharing enabled, Carto tiles and no tracked user.
        app.database.database.delete("settings", "key = ?", new String[]{"geo"});
        app.database.database.delete("settings", "key = ?", new String[]{"map"});
        assertTrue(((GeoSettings) settings.loadSettings(SettingsKey.GEO)).enabled);
        MapSettings defaults = (MapSettings) settings.loadSettings(SettingsKey.MAP);
        assertEquals("Carto", defaults.tileProvider);
        assertNull(defaults.trackableUserId);
    }

    @Test
    public void listenersGetTheEventsPostedWhileRegisteredOnce() {
        List<EventType> got = new ArrayList<>();
        EventBusListener listener = event -> got.add(event.type);
        EventBusListener leaving = new EventBusListener() {
            @Override
            public void onEvent(Event event) {
                app.eventBus.unregister(this);
            }
        };
        // This is posted before anyone registers, so nobody records it.
        app.eventBus.post(new Event(EventType.UI_START, null));
        app.eventBus.register(leaving);
        app.eventBus.register(listener);
        // Registering the same listener a second time must not double delivery, so got ends with a
        // single UI_STOP.
        app.eventBus.register(listener);
        // leaving unregisters itself from inside this dispatch, and listener still gets the event.
        app.eventBus.post(new Event(EventType.UI_STOP, null));
        app.eventBus.unregister(listener);
        // publish runs after listener has unregistered, so STATES_UPDATE never reaches the
        // recorded list.
        app.eventBus.publish(new Event(EventType.STATES_UPDATE, null));
        assertEquals(List.of(EventType.UI_STOP), got);
        assertFalse(app.eventBus.listeners.contains(leaving));
    }

    @Test
    public void errorMessagesShowForMappedCodesOnly() {
        SmwApp smwApp = (SmwApp) RuntimeEnvironment.getApplication();
        smwApp.showError(new ErrorCode(4));
        // The looper runs before the check, so a toast posted for code 4 would already be visible.
        // None is expected.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        smwApp.showError(new ErrorCode(0));
        assertEquals(smwApp.getString(0x7f130090), ShadowToast.getTextOfLatestToast());
    }
}
