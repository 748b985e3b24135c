/*
 * Checks the devices screen, opened from the side menu's second item. This device is shown in its
 * own header view and the other devices in a list. A header button makes this device main, and a
 * row button asks before logging another device out. A failed load keeps a loader that reloads
 * when tapped. Results are checked both on screen and on the back end, through the other Phone's
 * calls and the app's own client.
 */
package id.sydelix.oblelor.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.databinding.DateItemBinding;
import app.ui.adapter.DevicesAdapter;
import backend.BackendStandIn;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The devices screen: this device and the others, making this one main, logging another out, a failed load. */
public class DevicesTest extends ScreenTestBase {

    @Test
    public void listsBothDevicesMakesThisOneMainAndLogsTheOtherOut() throws Exception {
        Phone phone = signIn("carl");
        DevicesFrgm devices = openDevices(home());
        // Loading finishes asynchronously; the flag turning false marks the end of the fetch.
        waitFor(() -> !devices.loading.value);
        String ownUid = app().userManager.client.dictionary.getDeviceUid();
        assertEquals(ownUid, devices.ownDevice.uid);
        // Position 0 holds the other phone, and the list has one row because this device appears
        // only in the header.
        DevicesAdapter.Row row = (DevicesAdapter.Row) devices.binding.listView.findViewHolderForAdapterPosition(0);
        assertEquals("other phone", ((DateItemBinding) row.binding).nameView.getText().toString());
        assertEquals(1, devices.binding.listView.getAdapter().getItemCount());

        View makeMain = devices.binding.deviceView.rightButton;
        assertEquals(View.VISIBLE, makeMain.getVisibility());
        makeMain.performClick();
        waitFor(() -> devices.ownDevice.main);
        assertEquals(View.GONE, makeMain.getVisibility());
        // Making this device main clears the other phone's main flag on the back end.
        assertFalse(((JSONObject) phone.call("GET", "/devices/is_main", null)).getBoolean("data"));

        // The row's left button opens a confirmation dialog; its positive button logs that device
        // out.
        row.binding.leftButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> devices.binding.listView.getAdapter().getItemCount() == 0);
        // Read through the app's own client: the back end keeps only this device.
        JSONArray left = (JSONArray) app().userManager.client.get("/devices").join();
        assertEquals(1, left.length());
        assertEquals(ownUid, left.getJSONObject(0).getString("uid"));
    }

    @Test
    public void aFailedLoadKeepsTheLoaderWhoseTapLoadsAgain() throws Exception {
        signIn("dora");
        MainActivity activity = home();
        // A BackendStandIn started on port 0 and then stopped leaves a URL that nothing listens
        // on, so the load fails.
        BackendStandIn down = new BackendStandIn();
        app().userManager.client.putSetting("base_url", down.start(0));
        down.stop();
        DevicesFrgm devices = openDevices(activity);
        // The failure is detected through the fragment's log line under the ObleLor tag rather
        // than through a view change.
        waitFor(() -> ShadowLog.getLogsForTag("ObleLor").stream().anyMatch(l -> l.msg.startsWith("Devices fragment")));
        View loader = devices.binding.loaderInclude.root;
        assertEquals(View.VISIBLE, loader.getVisibility());

        // Points the client back at the running back end before tapping the loader, so that the
        // reload succeeds.
        app().userManager.client.putSetting("base_url", backend.url());
        loader.performClick();
        waitFor(() -> !devices.loading.value);
        assertEquals(View.GONE, loader.getVisibility());
        // After the reload the list holds the one other device, as in the first test.
        assertEquals(1, devices.items.size());
    }

    private static DevicesFrgm openDevices(MainActivity activity) {
        // The second menu item opens the devices screen.
        return (DevicesFrgm) tap(activity, openMenu(activity).binding.secondItem.root, R.id.devicesFrgm);
    }
}
