package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import e0.t_2;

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
            // Opens the battery optimization settings. The intent is tried first with this package
            // as data, then without data. General settings are the last resort.
            case 0: {
                t_2 workFrgm = this.fragment;

                workFrgm.getClass();
                try {
                    Intent localIntent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", workFrgm.j().getPackageName(), null));
                    localIntent.setFlags(1350565888);
                    // If nothing resolves with package data attached, the same action is launched
                    // without data.
                    if (localIntent.resolveActivity(workFrgm.j().getPackageManager()) != null) {
                        workFrgm.T(localIntent);
                    } else {
                        workFrgm.T(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    }
                } catch (Exception e) {
                    workFrgm.T(new Intent("android.settings.SETTINGS"));
                }
                break;
            }
            // Action 1 and any other value navigate to the same destination id.
            case 1: {
                FgrdWorkFrgm workFrgm = this.fragment;

                workFrgm.getClass();
                c3.a_2.g(workFrgm)
                        .l(2131296830);
                break;
            }
            default: {
                FgrdWorkFrgm workFrgm = this.fragment;

                workFrgm.getClass();
                c3.a_2.g(workFrgm)
                        .l(2131296830);
                break;
            }
        }
    }
}
