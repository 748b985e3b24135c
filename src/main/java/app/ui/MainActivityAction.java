package app.ui;

import alert.AlertBuilder;

import app.dialogs.DialogButtonListener;
import app.databinding.ProgressBindingImpl;

import format.MessageFormatter;

import dialogparams.AlertParams;

import events.Event;
import events.EventType;

import navigation.NavController;
import navigation.NavOptions;
import navigation.NavMatch;
import navigation.NavController2;
import navigation.NavGraph;

import checks.DebugLog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

/**
 * Dispatches on action: 0 checks configuration, 1 starts the UI and navigates, 2 opens logout, and
 * any other value asks for logout confirmation.
 */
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
        switch (action) {
            case 0: {
                int tab = MainActivity.initialTab;
                activity.checkConfiguration();
                break;
            }
            case 1:
                // The activity is registered before UI_START is posted; keep this order.
                activity.authRepository.register(activity);
                activity.authRepository.post(new Event(EventType.UI_START, null));
                // Without a stored controller, navigate to the home menu by id. Otherwise navigate
                // by the stored route.
                if (activity.navController == null) {
                    NavController navController = activity.navHostFragment.getNavController();
                    int i = R.id.menu_home;
                    navController.navigate(i);
                } else {
                    NavController navController2 = activity.navHostFragment.getNavController();
                    String indexRoute = activity.navController.route;
                    NavOptions options;
                    if (indexRoute != null) {
                        int id = NavController2.ID;
                        options = new NavOptions(false, false, "android-app://androidx.navigation/".concat(indexRoute).hashCode(), true, false, -1, -1, -1, -1);
                        options.route = indexRoute;
                    } else {
                        // With no route, -1 stands in for the id.
                        options = new NavOptions(false, false, -1, true, false, -1, -1, -1, -1);
                    }
                    DebugLog.checkNotNullParam("route", indexRoute);
                    // The graph must be set before findGraph and findMatch run. Otherwise this
                    // throws IllegalArgumentException.
                    if (navController2.graph == null) {
                        throw new IllegalArgumentException(("Cannot navigate to " + indexRoute + ". Navigation graph has not been set for NavController " + navController2 + ".").toString());
                    }
                    NavGraph graph2 = navController2.findGraph(navController2.graphId);
                    NavMatch match = graph2.findMatch(indexRoute, true, graph2);
                    // A route with no destination in the graph throws instead of navigating.
                    if (match == null) {
                        throw new IllegalArgumentException(MessageFormatter.format("Navigation destination that matches route ", indexRoute, " cannot be found in the navigation graph ").append(navController2.graph).toString());
                    }
                    NavController2 destination = match.destination;
                    Bundle bundle2 = destination.addInDefaultArgs(match.args);
                    // Default arguments can come back null; an empty bundle is used so the
                    // deep-link intent can still be attached.
                    if (bundle2 == null) {
                        bundle2 = new Bundle();
                    }
                    // This builds an intent whose data is the destination's route URI, with no
                    // type or action. It is stored under the key NavController uses for its
                    // deep-link intent.
                    Intent parseDeepLink = new Intent();
                    int id2 = NavController2.ID;
                    String destinationRoute = destination.route;
                    // A destination without a route gets an empty URI.
                    Uri uri = Uri.parse(destinationRoute != null ? "android-app://androidx.navigation/".concat(destinationRoute) : "");
                    DebugLog.checkNotNull(uri);
                    parseDeepLink.setDataAndType(uri, null);
                    parseDeepLink.setAction(null);
                    bundle2.putParcelable("android-support-nav:controller:deepLinkIntent", parseDeepLink);
                    navController2.navigate(destination, bundle2, options);
                }
                break;
            case 2:
                NavController targetController = activity.navHostFragment.getNavController();
                int i2 = R.id.menu_logout;
                targetController.navigate(i2);
                break;
            default:
                int tab = MainActivity.initialTab;
                ProgressBindingImpl progressBinding = ProgressBindingImpl.inflate(activity.getLayoutInflater());
                int message = R.string.logout_message;
                progressBinding.setProgress(message);
                ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, 2132017451);
                AlertBuilder dialogBuilder = new AlertBuilder(wrapper);
                View titleView = progressBinding.root;
                // The progress view becomes the dialog's custom title, above the message.
                AlertParams params = (AlertParams) dialogBuilder.params;
                params.customTitle = titleView;
                params.message = params.context.getText(2131951888);
                int positiveText = R.string.yes;
                int negativeText = R.string.no;
                // Yes runs DialogButtonListener with code 2. No only reads initialTab, like the
                // dismiss listener.
                dialogBuilder.setPositiveButton(positiveText, new DialogButtonListener(2, activity));
                dialogBuilder.setNegativeButton(negativeText, new NoOpClickListener());
                params.onDismissListener = new MainDismissListener();
                dialogBuilder.create().show();
                break;
        }
    }
}
