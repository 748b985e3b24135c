package id.sydelix.oblelor.ui.fragments.map;

import androidx.core.content.ContextCompat;

import app.databinding.MapHeaderBinding;
import app.databinding.MapToolbarBinding;

import app.safety.TileSourceEntry;
import safety.TileSources;
import app.safety.Contact;
import app.safety.DebugLog;
import app.safety.SubscriptionRecord;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import app.safety.UserLocation;
import app.safety.SubscriptionGroup;

import app.core.UserManager;
import app.core.LocationDependencies;
import app.core.UserLocationManager;
import app.core.SettingsHandler;
import app.core.StateManager;
import app.core.SubscriptionManager;

import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;

import app.map.ui.DelayedUpdateTask;
import app.map.ui.MapActionConsumer;
import app.map.ui.MapClickListener;
import app.map.ui.MapEventHandler;
import app.map.ui.MapUpdateScheduler;
import app.map.ui.MarkerOverlay;
import app.map.ui.MenuItemClickListener;

import app.viewmodel.MapViewForm;

import ui.ErrorRunnable;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;

import inject.Provider;

import fragment.BaseFragment;

import util.StateBits;

import app.state.SubscriptionEntry;

import androidx.databinding.DataBindingUtil;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.osmdroid.views.MapView;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.osmdroid.views.MapController;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Shows the known locations of contacts as markers on an osmdroid map
 */
public class MapFrgm extends BaseFragment implements EventBusListener {
    /**
     * Prefix for error log lines, built from the simple class name, so errors read as "MapFrgm:
     * <message>".
     */
    public final String logPrefix;
    // map listener that schedules delayed updates
    public final MapUpdateScheduler updateScheduler;
    // markers by contact id
    public final HashMap<String, MarkerOverlay> markers;
    /**
     * Only event types with a key here are handled by onEvent; other events are ignored.
     */
    public final HashMap<EventType, MapActionConsumer> eventHandlers;
    // components
    public EventBus eventBus;
    public DebugLog log;
    public SubscriptionManager subscriptionManager;
    public UserManager userManager;
    public SettingsHandler settingsHandler;
    public UserLocationManager locationManager;
    public StateManager stateManager;
    public LocationDependencies locationDependencies;
    // header binding
    public MapHeaderBinding binding;
    public MapViewForm formData;

    public MapFrgm() {
        this.logPrefix = getClass().getSimpleName() + ": ";
        this.updateScheduler = new MapUpdateScheduler(this);
        this.markers = new HashMap<>();
        this.eventHandlers = new HashMap<>();
        // hooks to intercept location storage update & remote states update
        this.eventHandlers.put(EventType.LOCATION_STORAGE_UPDATED, new MapActionConsumer(this, 0));
        this.eventHandlers.put(EventType.STATES_UPDATE, new MapActionConsumer(this, 1));
    }

    /**
     * Drops every marker and its overlay so that the next syncMarkers rebuilds them from the stored
     * locations.
     */
    @Override
    public final void onStop() {
        super.onStop();

        log.debug("MapFrgm: stop");

        // detach from event bus
        eventBus.unregister(this);
        if (binding != null)
            binding.mapView.removeMapListener(updateScheduler);

        // The markers leave the map and the overlay list together. syncMarkers only creates
        // markers whose ids are missing from the map, so clearing only the overlays would leave
        // markers that are never shown again. The gesture overlay stays with the view.
        binding.mapView.getOverlays().removeAll(markers.values());
        markers.clear();
    }

    /** A view kept through a stop listens again; a new view listens from its first layout. */
    @Override
    public final void onStart() {
        super.onStart();
        if (binding != null && binding.mapView.isLayoutOccurred())
            binding.mapView.addMapListener(updateScheduler);
    }

    @Override
    public final void onResume() {
        super.onResume();

        log.debug("MapFrgm: resume");

        // attach to event bus
        eventBus.register(this);

        // toggle contacts display
        syncMarkers();
    }

    /**
     * Clears the back button's tint when nothing is selected. Otherwise it picks one of two colors
     * depending on whether the selection is the local contact. A resolved color equal to white
     * also clears the filter.
     */
    public final void updateFabTint() {
        Object selectedId = this.formData.selectedId.value;
        int color = (selectedId == null) ? Color.WHITE : ContextCompat.getColor(getContext(),
                !userManager.matches((String) selectedId) ? 2131034163 : 2131034223);
        if (color == Color.WHITE)
            binding.backButton.clearColorFilter();
        else
            binding.backButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Does nothing when there is no selection, when the selection has no marker, or while the
     * scheduler counts ongoing interactions.
     */
    public final void refreshSelectedMarker() {
        Object selectedId = this.formData.selectedId.value;
        if (selectedId == null)
            return;

        // there is a marker for the selected identifier
        if (!this.markers.containsKey(selectedId))
            return;

        MapUpdateScheduler scheduler = this.updateScheduler;
        if (scheduler.updateFlags != 0)
            return;

        scheduler.enabled = false;

        // restart the delayed update
        Future pending = scheduler.pending;
        if (pending != null) {
            pending.cancel(true);
            scheduler.pending = null;
        }
        // The 550 ms delay ends 50 ms after the 500 ms animation below.
        scheduler.pending = scheduler.executor.schedule(new DelayedUpdateTask(scheduler, 0), 550L, TimeUnit.MILLISECONDS);

        // locate selected location
        UserLocation place = (UserLocation) this.locationManager.buildLocationMap().get(this.formData.selectedId.value);

        if (place == null)
            return;

        double latitude = place.latitude;
        double longitude = place.longitude;

        ((MapController) this.binding.mapView.getController()).animateTo(new GeoPoint(latitude, longitude), ((Double) this.formData.zoom.value), 500L);
    }

    /**
     * The save button is styled according to whether the own contact's state matches the stored
     * SOS state.
     */
    public final void updateStatusText() {
        if (!StateBits.matches(this.stateManager.getStateValue(this.userManager.profile.contact.id), this.stateManager.stateModel.sos))
            this.binding.saveButton.setTextAppearance(2132017459);
        else
            this.binding.saveButton.setTextColor(getResources().getColor(2131034885, null));
    }

    /**
     * Adds, moves and removes markers to match the stored locations
     */
    public final void syncMarkers() {
        // check received locations against displayed markers
        ArrayList<MarkerOverlay> addList = new ArrayList<>();
        ArrayList<String> removeList = new ArrayList<>();
        HashMap<String, UserLocation> locationMap = locationManager.buildLocationMap();
        HashMap<String, Contact> contactMap = subscriptionManager.collectSubscriptions();

        // removed entries
        for (String label : markers.keySet())
            if (!locationMap.containsKey(label))
                // need remove
                removeList.add(label);

        // added entries
        for (String label : locationMap.keySet()) {
            UserLocation place = locationMap.get(label);
            // A label mapped to a null location is skipped here. Its key still counts as present
            // above, so an existing marker for it is kept.
            if (place != null) {
                if (!markers.containsKey(label)) {
                    Contact contact;
                    // Every non-local label with a location must have a subscribed contact.
                    // Otherwise contact is null and reading its id fails.
                    boolean isLocal = userManager.matches(label);

                    // find subscribed contact by label
                    if (isLocal)
                        contact = userManager.profile.contact;
                    else
                        contact = contactMap.get(label);

                    // markers
                    MarkerOverlay marker = new MarkerOverlay(
                            getContext(), contact, isLocal,
                            stateManager.getStateValue(contact.id),
                            binding.mapView, stateManager.stateModel,
                            new MapActionConsumer(this, 2));
                    // Stored under the contact id but read back below by label, so the two must be
                    // equal.
                    markers.put(contact.id, marker);

                    // need add to overlay
                    addList.add(marker);
                }

                // move marker only
                MarkerOverlay marker = markers.get(label);
                Double latitude = place.latitude;
                Double longitude = place.longitude;

                // New markers have no place yet and are always positioned on their first pass. Any
                // exact change in coordinates moves an existing marker.
                if (marker.place == null || (marker.place.latitude != latitude || marker.place.longitude != longitude)) {
                    double newLatitude = latitude;
                    double newLongitude = longitude;
                    GeoPoint position = new GeoPoint(newLatitude, newLongitude, 0.0);
                    marker.geoPoint = position;
                    // reopen a shown info window at the new position
                    if (marker.isInfoWindowShown()) {
                        InfoWindow infoWindow = marker.infoWindow;
                        if (infoWindow != null)
                            infoWindow.close();
                        marker.updateInfoWindowPosition();
                    }
                    new BoundingBox(newLatitude, newLongitude, newLatitude, newLongitude);
                    // The place is stored before refresh and the listener call so that both see
                    // the new location.
                    marker.place = place;
                    marker.buildIcon();
                    int index = marker.category;
                    UserLocation current = marker.place;
                    marker.bubble.bindData(index, current);
                }
            }
        }

        // destroy markers
        for (String label : removeList) {
            // The overlay is removed before the map entry, because markers.get is needed to find
            // it.
            binding.mapView.getOverlays().remove(markers.get(label));
            markers.remove(label);
        }

        // and add new markers to overlay
        for (MarkerOverlay marker : addList)
            binding.mapView.getOverlays().add(marker);

        // update displayed markers
        refreshSelectedMarker();

        // redraw panel
        binding.mapView.invalidate();
    }

    @Override
    public final void onEvent(Event event) {
        // Handling is posted to the root view so it runs on the main thread. A RuntimeException,
        // including one from a binding that is still null, is logged with the prefix instead of
        // propagating.
        try {
            if (eventHandlers.containsKey(event.type))
                binding.root.post(new ErrorRunnable(14, this, event));
        } catch (RuntimeException e) {
            log.error(logPrefix + e.getMessage());
        }
    }

    /**
     * Resolves dependencies from the application graph
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every dependency is resolved here, before onCreateView and the menu use them.
        super.onCreate(savedInstanceState);

        // init dependencies
        DependencyGraph graph = AppComponent.getInstance().graph;
        this.eventBus = (EventBus) ((Provider) graph.eventBusProvider).get();
        this.log = (DebugLog) ((Provider) graph.loggerProvider).get();
        this.subscriptionManager = (SubscriptionManager) graph.subscriptionManagerFactory.get();
        this.userManager = (UserManager) ((Provider) graph.userManagerProvider).get();
        this.settingsHandler = (SettingsHandler) ((Provider) graph.settingsProvider).get();
        this.locationManager = (UserLocationManager) graph.locationManagerFactory.get();
        this.stateManager = (StateManager) graph.stateManagerFactory.get();
        this.locationDependencies = (LocationDependencies) graph.locationDependenciesFactory.get();

        log.debug("MapFrgm: create");
    }

    /**
     * Adds a submenu per subscribed group listing its contacts
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SubscriptionManager owner = subscriptionManager;
        // load group configurations if not loaded yet
        if (owner.stateStore.subscriptionMap == null) {
            // join blocks menu creation until the group configuration is loaded.
            owner.fetchConfig().join();
        }
        // subscribed groups
        Map<String, SubscriptionGroup> subscriptions = owner.stateStore.subscriptionMap.groups;

        // get device ids & contact details pairs
        HashMap<String, Contact> modelMap = new HashMap<>();
        List<SubscriptionEntry> subEntries = subscriptionManager.getSubscriptionEntries();
        for (SubscriptionEntry entry : subEntries) {
            SubscriptionRecord record = entry.info;
            Contact details = entry.contact;
            // Keyed by subscription id, because a group lists its subscriptions by id. With
            // duplicate ids the later entry wins.
            modelMap.put(record.id, details);
        }

        // loop through subscribed groups
        for (String key : subscriptions.keySet()) {
            SubscriptionGroup sub = subscriptions.get(key);

            // The title is the group key plus its subscription count. For example, group "team"
            // with 3 subscriptions gives "team (3)".
            SubMenu section = menu.addSubMenu(String.format("%s (%d)", key, sub.subscriptionIds.size()));

            for (Object label : sub.subscriptionIds) {
                // Every id must match a subscription, or details1 is null.
                Contact details1 = modelMap.get(label);
                MenuItem item = section.add(details1.firstName + " " + details1.lastName + " (" + details1.accountId + ")");

                item.setOnMenuItemClickListener(new MenuItemClickListener(this, details1));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("MapFrgm: onCreateView");

        MapEventHandler eventHandler = new MapEventHandler(this, 0);
        ITileSource tileSource;
        MapSettings config;
        // If the stored map settings can't be parsed, fixed defaults are used instead.
        try {
            config = (MapSettings) settingsHandler.loadSettings(SettingsKey.MAP);
        } catch (JSONException ex) {
            // fall back to default map settings
            config = new MapSettings("Carto", null, 19.9);
        }
        // The first handler goes to the form data. A second one listens for changes to the
        // selected id.
        MapViewForm configData = new MapViewForm(config, eventHandler);
        eventHandler = new MapEventHandler(this, 1);
        configData.selectedId.addOnPropertyChangedCallback(eventHandler);
        // Assigned before the view setup below reads its tile source, zoom and selection.
        this.formData = configData;

        // bind header view
        this.binding = (MapHeaderBinding) DataBindingUtil.inflate(inflater, 2131492933, container, false, null);

        // Follows the generated binding setter sequence. The field is marked dirty under the
        // binding's lock, the change is announced, and then a rebind is requested so the model is
        // shown.
        MapToolbarBinding toolbarBinding = (MapToolbarBinding) this.binding;
        // own contact model by default
        toolbarBinding.model = userManager.profile.contact;
        synchronized (toolbarBinding) {
            toolbarBinding.dirtyBits |= 1L;
        }
        toolbarBinding.notifyPropertyChanged(27);
        toolbarBinding.requestRebind();

        Toolbar config1 = binding.toolbar;
        binding.footerLayout.setOnClickListener(new MapClickListener(this, 2));

        // set up action bar
        BaseActivity parent = getHostActivity();
        // The toolbar must be set as the action bar before getSupportActionBar is used.
        parent.setSupportActionBar(config1);
        parent.getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.setupNavigation();

        // prepare map panel
        MapView mapView = this.binding.mapView;
        LinkedHashMap<String, TileSourceEntry> channels = TileSources.sources;
        // An unknown stored tile source falls back to the first registered channel. The registry
        // keeps insertion order and must hold at least one channel, or get(0) throws.
        if (channels.containsKey(this.formData.tileSource.value)) {
            TileSourceEntry channel = channels.get(this.formData.tileSource.value);
            tileSource = channel.tileSource;
        } else {
            // first registered tile source
            String key = new ArrayList<String>(channels.keySet()).get(0);
            TileSourceEntry channel = channels.get(key);
            tileSource = channel.tileSource;
        }
        mapView.setTileSource(tileSource);
        MapController zoomController = (MapController) mapView.getController();
        zoomController.setZoom((Double) this.formData.zoom.value);
        mapView.setMultiTouchControls(true);
        mapView.setBuiltInZoomControls(false);

        // set center to Moscow
        ((MapController) mapView.getController()).setCenter(new GeoPoint(55.751244, 37.618423));

        // add gesture overlay
        RotationGestureOverlay overlay = new RotationGestureOverlay(mapView);
        mapView.setMultiTouchControls(true);
        mapView.getOverlays().add(overlay);
        MapUpdateScheduler scheduler = updateScheduler;
        // The same scheduler instance is removed again in onStop and onDestroy.
        // Listens from the first layout on: the centre set above, replayed then, is no pan.
        mapView.addOnFirstLayoutListener((v, left, top, right, bottom) -> mapView.addMapListener(scheduler));

        // toggle save button color
        this.binding.saveButton.setOnClickListener(new MapClickListener(this, 0));
        updateStatusText();

        this.binding.backButton.setOnClickListener(new MapClickListener(this, 1));

        // attach to event bus
        eventBus.register(this);

        // show markers
        syncMarkers();

        // select own contact by default
        if (this.formData.selectedId.value == null)
            this.formData.selectedId.set(userManager.profile.contact.id);
        // The tint reflects the selection set just above.
        updateFabTint();

        return this.binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        log.debug("MapFrgm: destroy");

        // detach from event bus
        eventBus.unregister(this);
        if (binding != null) this
                .binding.mapView.removeMapListener(updateScheduler);
    }
}
