/*
 * Click handler for MapFrgm views, with the behavior picked by kind. Kind 0 sends a request to the
 * SOS notification endpoint. Kind 1 selects the current profile's own contact on the map. Any
 * other kind navigates to the slider menu.
 */
package app.map.ui;

import android.view.View;

import app.core.InputValidator;
import app.core.LocationDependencies;
import app.oblelor.handlers.ExceptionHandler;

import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

public final class MapClickListener implements View.OnClickListener {
    public final int kind;
    public final MapFrgm fragment;

    public MapClickListener(MapFrgm mapFrgm, int kind) {
        this.kind = kind;
        this.fragment = mapFrgm;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MapFrgm mapFrgm = this.fragment;
                LocationDependencies dependencies = mapFrgm.locationDependencies;
                // The request completes asynchronously. A result goes to InputValidator(0), and a
                // failure goes to ExceptionHandler, which receives the dependencies.
                dependencies.apiClient.request("/notification/sos")
                        .thenAccept(new InputValidator(0))
                        .exceptionally(new ExceptionHandler(1, dependencies));
                return;
            case 1:
                MapFrgm mapFrgm2 = this.fragment;
                mapFrgm2.formData.selectedId.set(mapFrgm2.userManager.profile.contact.id);
                return;
            default:
                MapFrgm mapFrgm3 = this.fragment;
                NavHostFragment.findNavController(mapFrgm3).navigate(R.id.sliderMenu);
                return;
        }
    }
}
