/*
 * Consumer that sends a callback into MapFrgm, with the behavior picked by kind. Kind 0 resyncs
 * the markers. Kind 1 reloads each marker's state value and redraws the markers whose value
 * changed. Any other kind casts the argument to a String and makes it the selected id; only that
 * kind reads the argument.
 */
package app.map.ui;

import app.safety.UserLocation;

import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Consumer;

public final class MapActionConsumer implements Consumer {
    public final int kind;
    public final MapFrgm fragment;

    public MapActionConsumer(MapFrgm mapFrgm, int kind) {
        this.kind = kind;
        this.fragment = mapFrgm;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MapFrgm mapFrgm = this.fragment;
                mapFrgm.syncMarkers();
                return;
            case 1:
                MapFrgm mapFrgm2 = this.fragment;
                HashMap markers = mapFrgm2.markers;
                // Each key in markers is looked up in stateManager. A marker is rebuilt only when
                // the new value differs from its stored category; for example, a stored 1 and a
                // new 1 skip that marker.
                Iterator<String> it = markers.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    MarkerOverlay markerOverlay = (MarkerOverlay) markers.get(key);
                    int c = mapFrgm2.stateManager.getStateValue(key);
                    if (c != markerOverlay.category) {
                        markerOverlay.category = c;
                        // buildIcon renders a new bitmap for the category, and bindData rebinds
                        // the bubble, reopening it when it is shown.
                        markerOverlay.buildIcon();
                        int i = markerOverlay.category;
                        UserLocation location2 = markerOverlay.place;
                        BubbleInfoWindow bubbleInfoWindow = markerOverlay.bubble;
                        bubbleInfoWindow.bindData(i, location2);
                    }
                }
                // Both run once after the loop, even if no marker changed, so any new icons appear
                // on the next draw.
                mapFrgm2.updateStatusText();
                mapFrgm2.binding.mapView.invalidate();
                return;
            default:
                this.fragment.formData.selectedId.set((String) obj);
                return;
        }
    }
}
