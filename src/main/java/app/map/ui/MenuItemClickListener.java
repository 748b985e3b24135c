/*
 * Menu item handler that selects a contact on the map only when the location map has an entry for
 * its id. Otherwise it shows a short toast and leaves the selection as it is.
 */
package app.map.ui;

import android.view.MenuItem;
import android.widget.Toast;

import app.safety.Contact;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Contact contact;
    public final MapFrgm fragment;

    public MenuItemClickListener(MapFrgm mapFrgm, Contact contact) {
        this.fragment = mapFrgm;
        this.contact = contact;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MapFrgm mapFrgm = this.fragment;
        if (!mapFrgm.locationManager.buildLocationMap().containsKey(this.contact.id)) {
            Toast.makeText(mapFrgm.requireContext(), R.string.mapFrgm_cannotZoomAndNullObject, 0).show();
            // Both paths return false, so the click is never reported as consumed.
            return false;
        }
        mapFrgm.formData.selectedId.set(this.contact.id);
        return false;
    }
}
