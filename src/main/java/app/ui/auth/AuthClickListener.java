/*
 * Click handler for the auth screen, where the action code picks the outcome. Action 0 moves the
 * navigation graph to the login destination. Every other code opens a username input dialog under
 * the tag "forgot_password". The fragment's logger and view model are read at click time, so the
 * fragment must have set them before any click arrives.
 */
package app.ui.auth;

import app.core.UserManager;

import app.dialogs.UsernameInputDialog;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.safety.DebugLog;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.auth.AuthFrgm;

public final class AuthClickListener implements View.OnClickListener {
    public final int action;
    public final AuthFrgm fragment;

    public AuthClickListener(AuthFrgm fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:{
                AuthFrgm fragment = this.fragment;
                NavHostFragment.findNavController(fragment).navigate(R.id.action_authFrgm_to_loginFrgm);
                break;
            }
            default:{
                final AuthFrgm fragment = this.fragment;
                final DebugLog debugLog = fragment.logger;
                final UserManager userManager = fragment.viewModel;
                // Each click builds a new dialog with fresh state, a false busy flag and an empty
                // username, so nothing typed into an earlier dialog carries over.
                final UsernameInputDialog usernameInputDialog = new UsernameInputDialog(0);
                usernameInputDialog.busy = new ObservableBoolean(false);
                usernameInputDialog.username = new ObservableField("");
                usernameInputDialog.callback = debugLog;
                usernameInputDialog.subscriptionApi = userManager;
                usernameInputDialog.show(fragment.getHostActivity().getSupportFragmentManager(), "forgot_password");
            }
        }
    }
}
