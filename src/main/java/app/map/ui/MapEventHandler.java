package app.map.ui;

import app.core.SettingsHandler;
import app.safety.GroupConfig;
import app.safety.LayerType;
import app.viewmodel.GroupFormData;

import Y.a_2;
import Y.g_2;

import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

/**
 * Kind 0 saves center, selected id and zoom as MAP layer settings; other kinds refresh the FAB
 * tint and the selected marker.
 */
public final class MapEventHandler extends g_2 {
    public final int kind;
    public final MapFrgm fragment;

    public MapEventHandler(MapFrgm fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void a(int i, a_2 event) {
        switch (this.kind) {
            case 0:
                MapFrgm fragment = this.fragment;
                SettingsHandler settingsHandler = fragment.mapConfigStore;
                LayerType mapConfig = LayerType.MAP;
                GroupFormData groupFormData = fragment.selectedLocation;
                // The c values must be String, String and Double (or null), or the casts throw
                // ClassCastException.
                settingsHandler.scheduleDispatch(mapConfig, new GroupConfig((String) groupFormData.center.c, (String) groupFormData.selectedId.c, (Double) groupFormData.zoom.c));
                return;
            default:
                MapFrgm fragment2 = this.fragment;
                fragment2.updateFabTint();
                fragment2.refreshSelectedMarker();
                return;
        }
    }
}
