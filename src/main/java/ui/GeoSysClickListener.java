package ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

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
                Boolean granted = fragment.permissionState.c;
                fragment.prefs.getClass();
                Log.d("ObleLor", granted.toString());
                // When granted, navigate on. Otherwise open this package's app details settings
                // page.
                if (fragment.permissionState.c) {
                    c3.a_2.g(fragment).l(2131296829);
                } else {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", fragment.j().getPackageName(), null));
                        intent.setFlags(1350565888);
                        // If nothing handles the details page, fall back to the list of
                        // applications.
                        if (intent.resolveActivity(fragment.j().getPackageManager()) != null) {
                            fragment.T(intent);
                        } else {
                            fragment.T(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }

                    } catch (Exception e) {
                        fragment.T(new Intent("android.settings.SETTINGS"));
                    }
                }
                break;
            }
            // Other actions navigate without checking permissionState.
            default: {
                FgrdGeoSysMCFrgm geoSysFrgm = this.fragment;

                geoSysFrgm.getClass();
                c3.a_2.g(geoSysFrgm).l(2131296829);
                break;
            }
        }
    }
}
