/*
 * Handles clicks for an AutostartMCFrmg, using an action code fixed at construction. Action 0
 * opens the system settings screen, and both the resolved and unresolved cases start the same
 * settings intent. Every other action navigates the fragment's NavController to a single
 * destination id.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.AutostartMCFrmg;

public final class AutostartClickListener implements View.OnClickListener {
    public final AutostartMCFrmg fragment;
    public final int action;

    public AutostartClickListener(AutostartMCFrmg fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Fragment fragment = this.fragment;
                Intent intent = new Intent("android.settings.SETTINGS");
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context.
                if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivity(new Intent("android.settings.SETTINGS"));
                }
                break;
            }
            case 1: {
                AutostartMCFrmg fragment = this.fragment;
                // findNavController throws IllegalStateException when the fragment is not hosted
                // in a navigation graph.
                NavHostFragment.findNavController(fragment).navigate(2131296826);
                break;
            }
            default: {
                AutostartMCFrmg fragment = this.fragment;
                NavHostFragment.findNavController(fragment).navigate(2131296826);
                break;
            }
        }
    }
}
