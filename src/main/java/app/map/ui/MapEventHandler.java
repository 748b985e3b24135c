/*
 * Property-change callback for MapFrgm observables, with the behavior picked by kind. Kind 0 saves
 * the map form to the MAP settings key. Any other kind updates the floating button tint and then
 * refreshes the selected marker.
 */
package app.map.ui;

import app.core.SettingsHandler;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import app.viewmodel.MapViewForm;

import androidx.databinding.Observable;

import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

public final class MapEventHandler extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final MapFrgm fragment;

    public MapEventHandler(MapFrgm fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPropertyChanged(Observable event, int propertyId) {
        switch (this.kind) {
            case 0:
                MapFrgm fragment = this.fragment;
                SettingsHandler settingsHandler = fragment.settingsHandler;
                SettingsKey mapConfig = SettingsKey.MAP;
                MapViewForm groupFormData = fragment.formData;
                // propertyId is not checked, so any change on the observed object writes a fresh
                // snapshot of all three fields. The snapshot holds tile source, selected id and
                // zoom as they are when the event arrives.
                settingsHandler.scheduleWrite(mapConfig, new MapSettings((String) groupFormData.tileSource.value, (String) groupFormData.selectedId.value, (Double) groupFormData.zoom.value));
                return;
            default:
                MapFrgm fragment2 = this.fragment;
                fragment2.updateFabTint();
                fragment2.refreshSelectedMarker();
                return;
        }
    }
}
