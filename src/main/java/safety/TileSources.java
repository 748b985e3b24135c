/*
 * Builds an ordered registry of map tile sources once, when the class loads, keyed by each
 * source's name. A custom XY source comes first, then every source osmdroid's factory lists. The
 * LinkedHashMap keeps this insertion order, and each entry uses the name as key, value and label.
 */
package safety;

import app.safety.TileSourceEntry;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

import java.util.LinkedHashMap;

/**
 * The map's tile sources by kind, the name the map settings store: "Carto", the default, first,
 * then osmdroid's own sources. The settings spinner lists them in this order.
 */
public final class TileSources {
    public static final LinkedHashMap<String, TileSourceEntry> sources = new LinkedHashMap<>();

    static {
        // Zoom levels 0 to 20 with 256-pixel PNG tiles, spread over four mirrors of one base path.
        register(new XYTileSource("Carto", 0, 20, 256, ".png", new String[]{
                "https://a.basemaps.cartocdn.com/rastertiles/voyager/",
                "https://b.basemaps.cartocdn.com/rastertiles/voyager/",
                "https://c.basemaps.cartocdn.com/rastertiles/voyager/",
                "https://d.basemaps.cartocdn.com/rastertiles/voyager/"},
                "© OpenStreetMap contributors © CARTO"));
        for (ITileSource source : TileSourceFactory.getTileSources()) {
            register(source);
        }
    }

    private TileSources() {
    }

    private static void register(ITileSource source) {
        // If a factory source has the same name as one already registered, it replaces that entry
        // but keeps its place in the order, because put on an existing key doesn't move it.
        sources.put(source.name(), new TileSourceEntry(source.name(), source.name(), source));
    }
}
