/*
 * Handles clicks for a ConfigFrgm, using an action code fixed at construction.
 */
package ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.ConfigFrgm;

public final class ConfigClickListener implements View.OnClickListener {
    public final ConfigFrgm fragment;
    public final int action;

    public ConfigClickListener(ConfigFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 presses back through the activity. Any non-zero action navigates to one fixed destination id.
        switch (action) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is detached, so
                // this must run while the fragment is attached.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                ConfigFrgm fragment = this.fragment;
                // findNavController throws IllegalStateException if the fragment is not inside a
                // navigation host.
                NavHostFragment.findNavController(fragment).navigate(2131296828);
                break;
            }
        }
    }
}
