/*
 * Turns the Android location callbacks into bus events. onEvent reacts to the lifecycle events:
 * UI_STOP drops every registration this listener holds, and UI_START registers it with each
 * enabled provider. Android then calls onLocationChanged on the main thread, which reads the geo
 * setting, samples the battery and posts one UserLocation per fix. The class keeps no state of its
 * own, because the registrations live in LocationManager, keyed by this listener object. A fix can
 * therefore only arrive after a UI_START that passed the permission check.
 */
package app.location;

import app.core.SettingsHandler;
import app.safety.DebugLog;
import app.safety.GeoSettings;
import app.safety.SettingsKey;
import app.safety.UserLocation;
import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.json.JSONException;

/**
 * This device's location source: while the app is in use (from UI_START to UI_STOP), with the
 * location permission granted, it posts each fix from Android's LocationManager on the bus as
 * LOCATION_NEW_DATA, as long as geo sharing is on (settings/geo).
 */
public final class LocationTracker implements EventBusListener, LocationListener {
    public final Context context;
    public final EventBus eventBus;
    public final SettingsHandler settings;
    public final DebugLog logger;

    public LocationTracker(Context context, EventBus eventBus, SettingsHandler settings, DebugLog logger) {
        this.context = context;
        this.eventBus = eventBus;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public void onEvent(Event event) {
        LocationManager locations = context.getSystemService(LocationManager.class);
        if (event.type == EventType.UI_STOP) {
            // One call removes the registrations for all providers, since they all share this
            // listener.
            locations.removeUpdates(this);
        } else if (event.type == EventType.UI_START && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only providers enabled at this moment are registered; one switched on later gets no
            // request until the next UI_START.
            for (String provider : locations.getProviders(true)) {
                // The passive provider only relays fixes produced by other requests, so
                // registering it as well would deliver the same fixes again.
                if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                    // This asks for at most about one fix per second per provider, with no
                    // distance threshold; with two providers the two streams interleave and every
                    // fix is posted.
                    locations.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                }
            }
        }
    }

    private boolean sharing() {
        try {
            return ((GeoSettings) settings.loadSettings(SettingsKey.GEO)).enabled;
        } catch (JSONException e) {
            // A settings parse error is logged and treated as sharing off, so a broken setting
            // stops posting instead of throwing in the callback.
            logger.error("Location tracker: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The geo switch is read for each fix, so turning it off or on takes effect at once.
        if (!sharing()) {
            return;
        }
        // Capacity is a percentage, and an unsupported property reads as Integer.MIN_VALUE or 0;
        // the check below keeps a reading of 57 and turns either of those into null.
        int battery = context.getSystemService(BatteryManager.class)
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The fix time is UTC epoch milliseconds, turned into wall-clock time in the device zone;
        // UserLocation.toJson reverses this with the same zone.
        eventBus.post(new Event(EventType.LOCATION_NEW_DATA, new UserLocation(location.getLatitude(),
                location.getLongitude(), location.getProvider(),
                LocalDateTime.ofInstant(Instant.ofEpochMilli(location.getTime()), ZoneId.systemDefault()),
                battery > 0 ? battery : null)));
    }
}
