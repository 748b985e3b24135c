/*
 * Handles clicks for a MasterConfigFragment, using an action code fixed at construction.
 */
package ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import id.sydelix.oblelor.ui.fragments.settings.MasterConfigFragment;

public final class MasterConfigClickListener implements View.OnClickListener {

    public final MasterConfigFragment fragment;
    public final int action;


    public MasterConfigClickListener(MasterConfigFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Action 0 navigates to a fixed destination id. Every other value presses back, the
        // same call ConfigClickListener makes for its action 0.
        switch (this.action) {
            case 0: {
                MasterConfigFragment configFragment = this.fragment;

                // findNavController throws IllegalStateException when the fragment has no
                // navigation host above it.
                NavHostFragment.findNavController(configFragment)
                        .navigate(2131296833);
                break;
            }
            default: {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity at click time.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();

                break;
            }
        }
    }
}
