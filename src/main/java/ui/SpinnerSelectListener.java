package ui;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.safety.ChannelKey;

import f3.r_2;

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
        // position indexes items directly, so items must hold a ChannelKey at each spinner
        // position, in adapter order.
        ChannelKey s = (ChannelKey) this.items.get(position);
        this.fragment.locationManager.first.e(s.kind);
        // purge the cached map tiles so the new selection is loaded fresh
        new r_2();
        SQLiteDatabase db = r_2.b();
        // The purge is skipped when no database is returned or it is closed.
        if(db != null && db.isOpen()) {
            try {
                db.delete("tiles", null, null);
            }
            catch(Exception e) {
                Log.w("OsmDroid", "Error purging the db", e);
                r_2.a(e);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
