/*
 * Handles clicks for a FgrdGeoSysMCFrgm. Action 0 logs the permission state and navigates on when
 * it is true. Otherwise it opens this app's details page in system settings, falling back to the
 * app list when nothing resolves and to general settings if any step throws. Every other action
 * navigates to the same destination id as a granted click.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.FgrdGeoSysMCFrgm;

public final class GeoSysClickListener implements View.OnClickListener {
    public final FgrdGeoSysMCFrgm fragment;
    public final int action;

    public GeoSysClickListener(FgrdGeoSysMCFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                FgrdGeoSysMCFrgm fragment = this.fragment;
                // permissionState.value is read as a Boolean for logging, then read and unboxed
                // again in the check below.
                Boolean granted = fragment.permissionState.value;
                Log.d("ObleLor", granted.toString());
                if (fragment.permissionState.value) {
                    NavHostFragment.findNavController(fragment).navigate(2131296829);
                } else {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package-scheme URI names this app through the fragment context's
                        // package name, so the details page opens for this app and not for another
                        // one.
                        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                        intent.setFlags(1350565888);
                        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                            fragment.startActivity(intent);
                        } else {
                            fragment.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }

                    } catch (Exception e) {
                        // This runs when requireContext or startActivity in the try block throws.
                        // The fallback startActivity is not guarded, so its own failure
                        // propagates.
                        fragment.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }
                break;
            }
            default: {
                FgrdGeoSysMCFrgm geoSysFrgm = this.fragment;

                NavHostFragment.findNavController(geoSysFrgm).navigate(2131296829);
                break;
            }
        }
    }
}
