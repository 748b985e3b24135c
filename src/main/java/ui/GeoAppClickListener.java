/*
 * Navigates a FgrdGeoAppMCFrgm to one destination id on click. The action 0 branch and the default
 * branch make the same call, so the action value does not change the outcome.
 */
package ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.FgrdGeoAppMCFrgm;

public final class GeoAppClickListener implements View.OnClickListener {
    public final FgrdGeoAppMCFrgm fragment;
    public final int action;

    public GeoAppClickListener(FgrdGeoAppMCFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FgrdGeoAppMCFrgm fragment = this.fragment;
                // findNavController throws IllegalStateException if the fragment is not hosted in
                // a navigation graph.
                NavHostFragment.findNavController(fragment).navigate(2131296832);
                break;
            }
            default: {
                FgrdGeoAppMCFrgm fragment = this.fragment;
                NavHostFragment.findNavController(fragment).navigate(2131296832);
                break;
            }
        }
    }
}
