/*
 * Seeds three observable fields from the saved MapSettings and attaches one shared listener to all
 * of them. That listener must tell which field changed from the sender it receives.
 */
package app.viewmodel;

import androidx.databinding.Observable;
import app.safety.MapSettings;
import androidx.databinding.ObservableField;

/**
 * The map's saved view as a form: the tile source, the selected (followed) user id and the zoom
 * (a Double). The listener given to the constructor hears of a change to any of the three.
 */
public final class MapViewForm {
    public final ObservableField tileSource;
    public final ObservableField selectedId;
    public final ObservableField zoom;

    public MapViewForm(MapSettings config, Observable.OnPropertyChangedCallback listener) {
        this.tileSource = new ObservableField(config.tileProvider);
        this.selectedId = new ObservableField(config.trackableUserId);
        this.zoom = new ObservableField(config.zoomLevel);
        // The listener is attached after the initial values are set, so building the form fires no
        // callbacks.
        this.tileSource.addOnPropertyChangedCallback(listener);
        this.selectedId.addOnPropertyChangedCallback(listener);
        this.zoom.addOnPropertyChangedCallback(listener);
    }
}
