/*
 * Opens the side menu from the map. Checks its header (name, initials, app version) and that each
 * of its five items has its label and opens its screen, with Back returning to the menu each time.
 * Signing out from the menu's action button must clear only this device's token and session; the
 * other Phone's device stays registered on the back end.
 */
package id.sydelix.oblelor.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.databinding.ImageTextBinding;
import app.databinding.MenuItemsBinding;
import app.oblelor.handlers.AppComponent;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;

/** The side menu: its header, each item's label and screen, the close button, signing out. */
public class MenuTest extends ScreenTestBase {

    @Test
    public void showsTheUserAndVersionAndEachItemOpensItsScreen() throws Exception {
        signIn("alice");
        MainActivity activity = home();
        MenuItemsBinding menu = (MenuItemsBinding) openMenu(activity).binding;
        assertEquals("First Last", menu.titleView.getText().toString());
        assertEquals("FL", menu.initialsBinding.titleView.getText().toString());
        assertEquals("Version: " + AppComponent.appVersion, menu.subtitleView.getText().toString());
        int[] labels = {R.string.menu_profile, R.string.menu_devices, R.string.menu_subscribers,
                R.string.menu_subscriptions, R.string.menu_settings};
        int[] screens = {R.id.userCardFrgm, R.id.devicesFrgm, R.id.subscriptionsPagerFrgm,
                R.id.activeSubscriptionsFrgm, R.id.configFrgm};
        // The labels and screens arrays run parallel to the five item bindings, by index.
        for (int i = 0; i < labels.length; i++) {
            ImageTextBinding item = new ImageTextBinding[]{menu.firstItem, menu.secondItem, menu.thirdItem,
                    menu.fourthItem, menu.fifthItem}[i];
            assertEquals(activity.getString(labels[i]), item.text.getText().toString());
            tap(activity, item.root, screens[i]);
            // Back recreates the menu fragment and its binding, so the binding is read again below
            // instead of being reused.
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> destination(activity) == R.id.sliderMenu);
            menu = (MenuItemsBinding) ((MenuFrgm) current(activity)).binding;
        }
        // The menu button closes the menu and returns to the map.
        tap(activity, menu.menuButton, R.id.mapFrgm);
    }

    @Test
    public void signingOutEndsThisDevicesSessionAndOpensLogin() throws Exception {
        Phone phone = signIn("bert");
        MainActivity activity = home();
        tap(activity, openMenu(activity).binding.actionButton, R.id.authFrgm);
        // Sign-out clears the token saved on this device.
        assertNull(app().userManager.client.getSetting("token"));
        JSONArray devices = (JSONArray) phone.call("GET", "/devices", null);
        // Only the other phone's device remains, so the sign-out removed this device's session on
        // the back end.
        assertEquals(1, devices.length());
        assertEquals(phone.deviceUid, devices.getJSONObject(0).getString("uid"));
    }
}
