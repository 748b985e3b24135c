/*
 * Shows the stored GEO setting in a switch row. onCreateView loads the settings through apiClient,
 * sets permissionState, installs an ActionCallback over the loaded settings, binds the state to
 * the view and attaches two click listeners. On a JSON error it only logs. The view is still
 * returned, but without the bound state or button listeners.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.SwitchRowBinding;
import app.databinding.SwitchRowBindingImpl;

import app.safety.GeoSettings;
import app.safety.SettingsKey;

import ui.ActionCallback;
import ui.GeoAppClickListener;
import ui.InjectedFragment;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;

/**
 * Shows and toggles the stored geolocation setting
 */
public class FgrdGeoAppMCFrgm extends InjectedFragment {
    public SwitchRowBinding binding;
    /**
     * The field survives view recreation, so each new view is bound to the same observable.
     */
    public final ObservableBoolean permissionState;
    /** The switch's one callback, replaced with each view. */
    public ActionCallback geoCallback;

    public FgrdGeoAppMCFrgm() {
        this.permissionState = new ObservableBoolean(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (SwitchRowBinding) DataBindingUtil.inflate(inflater, 2131492937, container, false, null);

        try {
            GeoSettings geo = (GeoSettings) this.apiClient.loadSettings(SettingsKey.GEO);
            // The callback from a previous view is removed before set(), so restoring the stored
            // value isn't seen as a user change. The new callback is added only afterwards.
            this.permissionState.removeOnPropertyChangedCallback(geoCallback);
            this.permissionState.set(geo.enabled);
            geoCallback = new ActionCallback(this, geo, 1);
            this.permissionState.addOnPropertyChangedCallback(geoCallback);
            SwitchRowBindingImpl bindingImpl = (SwitchRowBindingImpl) this.binding;
            // The binding observes the observable from here on, and the dirty bit plus
            // requestRebind push the current value in now.
            bindingImpl.updateRegistration(0, this.permissionState);
            bindingImpl.state = this.permissionState;
            synchronized (bindingImpl) {
                bindingImpl.dirtyBits |= 1L;
            }
            bindingImpl.notifyPropertyChanged(10);
            bindingImpl.requestRebind();
            // receive events for button views
            this.binding.rightButton.setOnClickListener(new GeoAppClickListener(this, 0));
            // The right and left buttons share GeoAppClickListener and are told apart by indices 0
            // and 1.
            this.binding.leftButton.setOnClickListener(new GeoAppClickListener(this, 1));
        } catch (JSONException ex) {
            // static config error
            this.prefs.error(ex.getMessage());
        }

        return this.binding.root;
    }
}
