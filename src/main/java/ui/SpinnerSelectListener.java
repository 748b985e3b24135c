package ui;

import android.view.View;
import android.widget.AdapterView;

import app.safety.TileSourceEntry;

import org.osmdroid.tileprovider.modules.SqlTileWriter;

import id.sydelix.oblelor.ui.fragments.settings.ConfigFrgm;

import java.util.ArrayList;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final ConfigFrgm fragment;
    public final ArrayList items;

    public SpinnerSelectListener(ConfigFrgm fragment, ArrayList items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position indexes items directly, so items must hold a TileSourceEntry at each spinner
        // position, in adapter order.
        TileSourceEntry s = (TileSourceEntry) this.items.get(position);
        this.fragment.formData.tileSource.set(s.kind);
        // purge the cached map tiles so the new selection is loaded fresh
        new SqlTileWriter().purgeCache();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
