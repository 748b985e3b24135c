/*
 * Runs one of four activity steps, chosen by the action code given at construction, so a single
 * Runnable type can be posted for each. Code 0 checks the configuration. Code 1 registers with the
 * auth repository, posts a UI_START event, then navigates either to home or to the stopped route.
 * Code 2 opens the logout destination, and any other code shows a logout confirmation dialog.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.DialogButtonListener;
import app.databinding.ProgressBindingImpl;

import events.Event;
import events.EventType;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import android.view.ContextThemeWrapper;
import android.view.View;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

public final class MainActivityAction implements Runnable {

    public final int action;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Any value other than 0, 1 or 2 falls through to the dialog branch.
        switch (action) {
            case 0: {
                activity.checkConfiguration();
                break;
            }
            case 1:
                activity.authRepository.register(activity);
                activity.authRepository.post(new Event(EventType.UI_START, null));
                // The null check reads the activity's navController field, but both branches
                // navigate with the host fragment's controller.
                if (activity.navController == null) {
                    NavController navController = activity.navHostFragment.getNavController();
                    int i = R.id.menu_home;
                    navController.navigate(i);
                } else {
                    // getCurrentDestination must not be null here, or building the pop-up options
                    // throws a NullPointerException.
                    NavController navController2 = activity.navHostFragment.getNavController();
                    String indexRoute = activity.stoppedRoute;
                    // Made afresh, so the screen reads its state again: the screen on top (the
                    // one left, or Enter PIN) is popped, inclusive.
                    navController2.navigate(indexRoute, new NavOptions.Builder()
                            .setPopUpTo(navController2.getCurrentDestination().getId(), true).build());
                }
                break;
            case 2:
                NavController targetController = activity.navHostFragment.getNavController();
                int i2 = R.id.menu_logout;
                targetController.navigate(i2);
                break;
            default:
                // The dialog's custom title is a progress view that shows the logout message.
                ProgressBindingImpl progressBinding = ProgressBindingImpl.inflate(activity.getLayoutInflater());
                int message = R.string.logout_message;
                progressBinding.setProgress(message);
                // The wrapper gives the builder's context the theme with this id.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, 2132017451);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(wrapper);
                View titleView = progressBinding.root;
                dialogBuilder.setCustomTitle(titleView);
                dialogBuilder.setMessage(2131951888);
                int positiveText = R.string.yes;
                int negativeText = R.string.no;
                // Yes runs DialogButtonListener with code 2. No does nothing, like the dismiss
                // listener.
                dialogBuilder.setPositiveButton(positiveText, new DialogButtonListener(2, activity));
                dialogBuilder.setNegativeButton(negativeText, new NoOpClickListener());
                dialogBuilder.setOnDismissListener(new MainDismissListener());
                // The dialog is built and shown from within run, so the action has to run on the
                // UI thread.
                dialogBuilder.create().show();
                break;
        }
    }
}
