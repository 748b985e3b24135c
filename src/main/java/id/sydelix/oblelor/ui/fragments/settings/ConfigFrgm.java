/*
 * Settings screen for the map tile source and for geolocation sharing. onCreate resolves the
 * logger and the settings handler, then calls loadLocations. onResume calls it again so that
 * stored changes are shown. loadLocations rebuilds formData from the stored MAP settings, using
 * defaults on a JSON error, and syncs geoEnabled from the stored GEO settings. onCreateView reads
 * formData to preselect the spinner entry, so loadLocations must have run before it, as it does
 * from onCreate.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import inject.Provider;

import app.databinding.ItemSpinnerBinding;
import app.databinding.SwitchItemBinding;

import app.safety.TileSourceEntry;
import safety.TileSources;
import app.safety.DebugLog;
import app.safety.GeoSettings;
import app.safety.MapSettings;
import app.safety.SettingsKey;

import app.core.SettingsHandler;

import app.viewmodel.MapViewForm;

import app.dialogs.MultiEventListener;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;

import ui.ActionCallback;
import ui.ConfigClickListener;
import ui.SpinnerSelectListener;

import app.ui.adapter.ItemAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Map and geolocation settings
 */
public class ConfigFrgm extends BaseFragment {
    // components
    public DebugLog log;
    public SettingsHandler settingsHandler;
    public MapViewForm formData;
    /**
     * This one instance outlives every reload and view, and the view observes it after
     * onCreateView. A later set() therefore updates the switch without rebinding.
     */
    public final ObservableBoolean geoEnabled;
    /** The switch's one callback, replaced on each load. */
    public ActionCallback geoCallback;


    public ConfigFrgm() {
        this.geoEnabled = new ObservableBoolean(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // fetch stored settings
        loadLocations();
    }

    /**
     * The form is recreated on every call, while geoEnabled keeps its identity and only gets a new
     * value and a new callback.
     */
    public final void loadLocations() {
        ObservableBoolean visible = this.geoEnabled;
        MapViewForm config;
        try {
            // The form gets a MultiEventListener with index 2 that points back at this fragment.
            config = new MapViewForm((MapSettings) this.settingsHandler.loadSettings(SettingsKey.MAP), new MultiEventListener(2, this));
        } catch (JSONException ex) {
            // fall back to default map settings
            config = new MapViewForm(new MapSettings("Carto", null, 19.9), new MultiEventListener(2, this));
        }
        this.formData = config;

        try {
            // If loading throws here, the previous callback and switch value stay untouched,
            // because the exception comes before the removal.
            GeoSettings updates = (GeoSettings) this.settingsHandler.loadSettings(SettingsKey.GEO);
            // The old callback is removed before the stored value is set, so restoring the value
            // isn't reported to the callback of an earlier load.
            visible.removeOnPropertyChangedCallback(geoCallback);
            visible.set(updates.enabled);
            // The new callback is added only after set(), so the load itself does not trigger it,
            // and it works on the GeoSettings object just loaded.
            geoCallback = new ActionCallback(this, updates, 0);
            visible.addOnPropertyChangedCallback(geoCallback);
        } catch (JSONException e) {
            // static config error
            this.log.error(e.getMessage());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both components are resolved before super.onCreate and before loadLocations, which uses
        // them.
        DependencyGraph graph = AppComponent.getInstance().graph;
        this.log = (DebugLog) ((Provider) graph.loggerProvider).get();
        this.settingsHandler = (SettingsHandler) ((Provider) graph.settingsProvider).get();
        super.onCreate(savedInstanceState);

        loadLocations();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate fragment binding
        ItemSpinnerBinding binding = (ItemSpinnerBinding) DataBindingUtil.inflate(inflater, 2131492930, container, false, null);
        // The two buttons share ConfigClickListener and are told apart by indices 0 and 1.
        binding.actionButton.setOnClickListener(new ConfigClickListener(this, 0));
        binding.submitButton.setOnClickListener(new ConfigClickListener(this, 1));

        // registered tile sources
        ArrayList<TileSourceEntry> keys = new ArrayList<>(TileSources.sources.values());
        // show labels instead
        ArrayList<String> labels = new ArrayList<>();
        // Labels keep the order of keys, so spinner position i stands for keys.get(i).
        for (TileSourceEntry channel : keys) {
            labels.add(channel.label);
        }
        ItemAdapter adapter = new ItemAdapter(getContext());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.items = labels;

        // assign adapter to spinner
        binding.spinner.setAdapter(adapter);
        // detect the current selection
        for (int i = 0; i < TileSources.sources.size(); ++i)
            if (keys.get(i).kind.equals(this.formData.tileSource.value))
                binding.spinner.setSelection(i);
        // If no entry's kind equals the stored tile source, setSelection is never called. If
        // several match, the last one wins. The listener gets the same keys list, so positions map
        // to the same entries.
        binding.spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, keys));
        // show current layout
        adapter.notifyDataSetChanged();


        // bind geo sharing switch
        ObservableBoolean state = this.geoEnabled;
        // The same binding object is used through its switch-row type to reach the state variable.
        SwitchItemBinding updateCallback = (SwitchItemBinding) binding;
        // Registering the ObservableBoolean makes the binding observe it. Marking the dirty bit
        // and calling requestRebind puts the current value into the view.
        updateCallback.updateRegistration(0, state);
        updateCallback.state = state;
        synchronized (updateCallback) {
            updateCallback.dirtyBits |= 1L;
        }
        updateCallback.notifyPropertyChanged(11);
        updateCallback.requestRebind();

        return binding.root;
    }
}
