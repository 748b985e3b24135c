/*
 * Immutable holder with no validation; zoomLevel is a boxed Double, so it may be null, like both
 * strings.
 */
package app.safety;

/**
 * The map's saved view: the tile source, the followed user and the zoom.
 */
public final class MapSettings {
    public final String tileProvider;
    public final String trackableUserId;
    public final Double zoomLevel;

    public MapSettings(String tileProvider, String trackableUserId, Double zoomLevel) {
        this.tileProvider = tileProvider;
        this.trackableUserId = trackableUserId;
        this.zoomLevel = zoomLevel;
    }
}
