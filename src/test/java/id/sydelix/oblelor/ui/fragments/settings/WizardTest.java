/*
 * Walks the setup wizard under Robolectric, driving each page through its buttons and checking its
 * label against the device state the test arranged: the main-device role, geo sharing, the
 * background location permission, the battery exemption and the manufacturer. That state is set
 * through Robolectric shadows before or between pages, and the controller's pause/resume or
 * stop/restart replays a return from the phone's settings so the page reads it again. The two next
 * helpers tap a button by view id on the current page and wait, through tap, for the expected
 * destination.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.PowerManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.databinding.ButtonRowBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.SwitchRowBindingImpl;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.ScreenTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The setup wizard, from the not-configured dialog through its seven pages to home, and its pages' branches. */
public class WizardTest extends ScreenTestBase {
    /**
     * Granted through the application shadow; the background location page reads it when shown or
     * resumed.
     */
    private static final String BACKGROUND = "android.permission.ACCESS_BACKGROUND_LOCATION";

    @Test
    public void aNewUserWalksTheWizardToHomeAndIsNotAskedAgain() throws Exception {
        Phone phone = signIn("hana");
        // The manufacturer set here decides which text the autostart page shows later on.
        ShadowBuild.setManufacturer("HUAWEI");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Starting signed in but not configured raises a dialog; its positive button enters the
        // wizard.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tap(activity, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE), R.id.wizard_intro);

        MainDeviceMCFrmg main = (MainDeviceMCFrmg) next(activity, R.id.wizard_main_device);
        assertEquals(activity.getString(R.string.main_device_off), ((ConfirmDialogBinding) main.binding).titleView.getText().toString());
        // The page's second button makes this device the main one; the wait covers the request,
        // after which the title switches to the on text.
        main.binding.secondButton.performClick();
        waitFor(() -> main.isMainDevice.value && !main.isBusy.value);
        assertEquals(activity.getString(R.string.main_device_on), ((ConfirmDialogBinding) main.binding).titleView.getText().toString());
        // Asked through the Phone from signIn, the server answers false once the app's device
        // holds the main role.
        assertFalse(((JSONObject) phone.call("GET", "/devices/is_main", null)).getBoolean("data"));

        // With the role taken, the same second button now moves on to the geo page.
        FgrdGeoAppMCFrgm geo = (FgrdGeoAppMCFrgm) tap(activity, main.binding.secondButton, R.id.wizard_geo_app);
        assertTrue(geo.binding.switchView.isChecked());
        // Sharing is turned off and back on, and each change is awaited, so both directions are
        // saved before moving on.
        geo.binding.switchView.performClick();
        waitFor(() -> !geoSharing());
        assertEquals(activity.getString(R.string.geo_app_off), ((SwitchRowBindingImpl) geo.binding).statusView.getText().toString());
        geo.binding.switchView.performClick();
        waitFor(WizardTest::geoSharing);

        FgrdGeoSysMCFrgm background = (FgrdGeoSysMCFrgm) next(activity, R.id.wizard_background_location);
        // Without the permission the second button opens the phone's settings and the wizard stays
        // on this page.
        background.binding.secondButton.performClick();
        // No app-details page resolves under Robolectric: the list of apps opens instead.
        assertEquals("android.settings.MANAGE_APPLICATIONS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(R.id.wizard_background_location, destination(activity));
        // Granting the permission and cycling pause and resume replays a return from settings with
        // access allowed, after which the same button goes on to the battery page.
        shadowOf(activity.getApplication()).grantPermissions(BACKGROUND);
        controller.pause().resume();

        FgrdWorkFrgm battery = (FgrdWorkFrgm) tap(activity, background.binding.secondButton, R.id.wizard_battery);
        battery.binding.actionButton.performClick();
        // Not exempt from battery optimization, so the action button opens that settings screen.
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        AutostartMCFrmg autostart = (AutostartMCFrmg) next(activity, R.id.wizard_autostart);
        // The autostart text for the manufacturer set at the start must be part of the message.
        assertTrue(autostart.binding.messageView.getText().toString().contains(activity.getString(R.string.autostart_huawei)));
        autostart.binding.actionButton.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        next(activity, R.id.wizard_done);
        next(activity, R.id.mapFrgm);

        // Clearing recorded dialogs and going home again proves the not-configured dialog is not
        // raised once the wizard is finished.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fromSettingsTheWizardGoesStraightOnWhereMainGrantedAndExempt() throws Exception {
        signIn("ivan");
        // Every condition is met before the app starts: main role, battery exemption and the
        // permission, so each page shows its on state.
        app().userManager.client.request("/devices/set_main").join();
        shadowOf(app().context.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(app().context.getPackageName(), true);
        shadowOf((Application) app().context.getApplicationContext()).grantPermissions(BACKGROUND);
        MainActivity activity = home();
        tap(activity, openMenu(activity).binding.fifthItem.root, R.id.configFrgm);
        // The wizard is entered from the settings screen's apply button instead of the startup
        // dialog.
        next(activity, R.id.apply_button, R.id.wizard_intro);

        MainDeviceMCFrmg main = (MainDeviceMCFrmg) next(activity, R.id.wizard_main_device);
        assertEquals(activity.getString(R.string.main_device_on), ((ConfirmDialogBinding) main.binding).titleView.getText().toString());
        tap(activity, main.binding.secondButton, R.id.wizard_geo_app);

        FgrdGeoSysMCFrgm background = (FgrdGeoSysMCFrgm) next(activity, R.id.wizard_background_location);
        assertEquals(activity.getString(R.string.geo_sys_on), ((ButtonRowBindingImpl) background.binding).labelView.getText().toString());
        FgrdWorkFrgm battery = (FgrdWorkFrgm) tap(activity, background.binding.secondButton, R.id.wizard_battery);
        // With the exemption in place, reaching the battery page starts no activity and its action
        // button is hidden.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.work_on), battery.binding.messageView.getText().toString());
        assertEquals(View.GONE, battery.binding.actionButton.getVisibility());
    }

    @Test
    public void comingBackToTheAppReopensTheWizardPageLeftWhichReadsThePermissionAgain() throws Exception {
        signIn("jonas");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> destination(activity) == R.id.mapFrgm);
        // The background page is opened straight from the map with the permission not granted, so
        // it shows the off label.
        activity.navHostFragment.getNavController().navigate(R.id.wizard_background_location);
        waitFor(() -> destination(activity) == R.id.wizard_background_location);
        FgrdGeoSysMCFrgm left = (FgrdGeoSysMCFrgm) current(activity);
        assertEquals(activity.getString(R.string.geo_sys_off), ((ButtonRowBindingImpl) left.binding).labelView.getText().toString());

        // The phone's settings open over the app; there the user allows background location.
        controller.pause().stop();
        shadowOf(activity.getApplication()).grantPermissions(BACKGROUND);
        controller.restart().resume();
        // After restart the page is a new fragment instance, not the one left, so the label is
        // read from the new one and must now show on.
        waitFor(() -> current(activity) != left && current(activity) instanceof FgrdGeoSysMCFrgm);
        FgrdGeoSysMCFrgm background = (FgrdGeoSysMCFrgm) current(activity);
        assertEquals(activity.getString(R.string.geo_sys_on), ((ButtonRowBindingImpl) background.binding).labelView.getText().toString());
        tap(activity, background.binding.secondButton, R.id.wizard_battery);
    }

    /**
     * Short form for the usual case of a page's next button.
     */
    private static androidx.fragment.app.Fragment next(MainActivity activity, int screen) {
        return next(activity, R.id.next_button, screen);
    }

    /**
     * The button is looked up inside the current page's view, so its id must exist in that page's
     * layout; tap then waits for the given screen.
     */
    private static androidx.fragment.app.Fragment next(MainActivity activity, int button, int screen) {
        return tap(activity, current(activity).requireView().findViewById(button), screen);
    }
}
