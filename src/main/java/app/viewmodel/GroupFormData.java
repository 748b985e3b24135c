package app.viewmodel;

import app.binding.FieldListener;
import app.safety.GroupConfig;
import binding.ObservableString;

/**
 * The map's saved view as a form: the tile source, the selected (followed) user id and the zoom
 * (a Double). The listener given to the constructor hears of a change to any of the three.
 */
public final class GroupFormData {
    public final ObservableString tileSource;
    public final ObservableString selectedId;
    public final ObservableString zoom;

    public GroupFormData(GroupConfig config, FieldListener listener) {
        this.tileSource = new ObservableString(config.tileProvider);
        this.selectedId = new ObservableString(config.trackableUserId);
        this.zoom = new ObservableString(config.zoomLevel);
        this.tileSource.addListener(listener);
        this.selectedId.addListener(listener);
        this.zoom.addListener(listener);
    }
}
