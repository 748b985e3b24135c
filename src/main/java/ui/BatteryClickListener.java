/*
 * Handles clicks for a FgrdWorkFrgm, using an action code fixed at construction. Action 0 tries to
 * open the battery optimization settings with a package URI for this app. When nothing resolves,
 * it falls back to the same action with no data, and if any step throws, it opens the general
 * settings screen. Every other action navigates to one destination id.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.FgrdWorkFrgm;

public final class BatteryClickListener implements View.OnClickListener {

    public final FgrdWorkFrgm fragment;
    public final int action;


    public BatteryClickListener(FgrdWorkFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Fragment workFrgm = this.fragment;

                try {
                    Intent localIntent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    // The package-scheme URI is built from the fragment context's package name,
                    // with no fragment part, so the screen it opens concerns this app.
                    localIntent.setData(Uri.fromParts("package", workFrgm.requireContext().getPackageName(), null));
                    localIntent.setFlags(1350565888);
                    if (localIntent.resolveActivity(workFrgm.requireContext().getPackageManager()) != null) {
                        workFrgm.startActivity(localIntent);
                    } else {
                        workFrgm.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    }
                } catch (Exception e) {
                    // This runs when requireContext or startActivity in the try block throws. The
                    // fallback call sits outside any handler, so its own failure propagates to the
                    // caller.
                    workFrgm.startActivity(new Intent("android.settings.SETTINGS"));
                }
                break;
            }
            case 1: {
                FgrdWorkFrgm workFrgm = this.fragment;

                NavHostFragment.findNavController(workFrgm)
                        .navigate(2131296830);
                break;
            }
            default: {
                FgrdWorkFrgm workFrgm = this.fragment;

                NavHostFragment.findNavController(workFrgm)
                        .navigate(2131296830);
                break;
            }
        }
    }
}
