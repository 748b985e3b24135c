/*
 * Drives the app's entry points under Robolectric. SplashActivity shows a rationale dialog for
 * each permission and then gets the system permission screen's result. MainActivity's startup
 * chain then settles on login, create PIN, enter PIN, the setup prompt or the map, depending on
 * the session, the saved PIN, the last entry time and whether setup is done. Dialogs are read
 * through ShadowDialog's latest dialog, so each step must show its dialog before the next lookup.
 * openSettingsAndAnswer plays one rationale-to-result round, and both permission tests reuse it.
 */
package id.sydelix.oblelor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import id.sydelix.oblelor.R;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import support.AppTestBase;

/** The app's shell: launch and permissions, the startup chain's routes, sign-out. */
public class ShellTest extends AppTestBase {

    @Test
    public void launchAsksEachPermissionWithItsRationaleThenOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Set<String> asked = new HashSet<>();
        // Two rounds, one per permission. Each rationale appears only after the previous result is
        // delivered, and the set collects the permission each round asked for.
        for (int i = 0; i < 2; i++) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The user allows.
            asked.add(openSettingsAndAnswer(splash, PackageManager.PERMISSION_GRANTED));
        }
        // A set comparison, so the order in which the two permissions are asked does not matter.
        assertEquals(Set.of("android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION"), asked);
        // MainActivity is started only after both answers.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A permission the system now denies without asking shows its rationale again, whose Cancel moves on. */
    @Test
    public void aPermissionDeniedForGoodIsExplainedAgainAndCancelMovesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog rationale = ShadowDialog.getLatestDialog();
        // The denial is delivered without granting in the application shadow, so the permission
        // stays refused and the splash shows a new dialog instead of moving on.
        openSettingsAndAnswer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != rationale && again.isShowing());
        // Two Cancels on whichever dialog is latest: one for the repeated rationale and one for
        // the next permission's rationale.
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
            // Idling runs the click's posted work so that the next dialog lookup sees the dialog
            // it shows.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps Open settings on the rationale shown; the system's permission screen then gives this result.
     * Gives the permission asked for.
     */
    private static String openSettingsAndAnswer(SplashActivity splash, int result) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive click's work is posted, so idling is needed before the started activity can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent started by the click is the permission request; the same intent is answered
        // below with receiveResult.
        Intent request = shadowOf(splash).getNextStartedActivity();
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Checks that the click started exactly one activity, so the intent taken above is the
        // only one pending.
        assertNull(shadowOf(splash).getNextStartedActivity());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the application shadow makes later permission checks agree with the
            // result delivered below.
            shadowOf(splash.getApplication()).grantPermissions(permissions);
        }
        // Answers as the system permission activity does, using the platform's request-permission
        // extra keys. There is one result per call, so each request must name a single permission.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first name is returned, which is enough because every request here asks for one
        // permission.
        return permissions[0];
    }

    @Test
    public void startupChainRoutesToLoginWithoutASession() {
        // With no session the chain ends at login.
        assertEquals(R.id.authFrgm, destination(start()));
    }

    @Test
    public void startupChainRoutesToCreatePinWithoutAPinAndToEnterPinAfterFiveMinutes() throws Exception {
        signIn("erin");
        // A last entry six minutes ago is past the five-minute window, so the chain asks for the
        // PIN.
        app().userManager.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        assertEquals(R.id.enterPinFrgm, destination(start()));

        // A second user logs in on this device without saving a PIN, so the next start routes to
        // create PIN.
        AppTestBase.Phone frank = new Phone("frank");
        app().userManager.login("frank", "secret1").join();
        assertEquals(R.id.createPinFrgm, destination(start()));
    }

    @Test
    public void startupChainAsksForSetupUntilConfiguredThenGoesHome() throws Exception {
        signIn("gina");
        MainActivity activity = start();
        // Signed in but not configured, the start shows a setup prompt instead of going home.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt opens the wizard's intro.
        waitFor(() -> destination(activity) == R.id.wizard_intro);

        setConfigured();
        // Clears the recorded dialogs so that the null check below sees only dialogs from the next
        // start.
        ShadowDialog.reset();
        assertEquals(R.id.mapFrgm, destination(start()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedTokenSignsOutToTheLoginScreen() throws Exception {
        signIn("hugo");
        setConfigured();
        MainActivity activity = start();
        assertEquals(R.id.mapFrgm, destination(activity));
        // A notification is shown first so that the sign-out's clearing of notifications can be
        // checked.
        app().pushClient.show(7, 3, "title", "text");

        // The next subscription fetch is sent with this token and is refused, which signs the user
        // out.
        app().userManager.client.putSetting("token", "expired");
        app().subscriptionManager.fetchSubscriptions();
        waitFor(() -> destination(activity) == R.id.authFrgm);
        // After sign-out the state manager is off the bus, the stored contact is cleared and no
        // notification remains.
        assertFalse(app().eventBus.listeners.contains(app().stateManager));
        assertNull(app().subscriptionManager.stateStore.contact);
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits past the splash destination, where the chain begins, so callers see the route it
        // chose.
        waitFor(() -> destination(activity) != R.id.splashFrgm);
        return activity;
    }

    private static int destination(MainActivity activity) {
        return activity.navHostFragment.getNavController().getCurrentDestination().getId();
    }
}
