/*
 * Drives the settings screen inside a running MainActivity under Robolectric, checking that
 * picking a tile source empties the tile cache, is saved and reaches the map, and that the
 * geo-sharing switch is kept while the run-setup button opens the wizard. start must run first: it
 * signs in, marks setup done and waits for the map, so the NavController is ready to navigate.
 * openSettings also refreshes the settings field that load reads, so load only works after at
 * least one openSettings call.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.SettingsHandler;
import app.databinding.SwitchItemBinding;
import app.safety.GeoSettings;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

import java.io.ByteArrayInputStream;

import org.json.JSONException;
import org.junit.Test;
import org.osmdroid.tileprovider.modules.SqlTileWriter;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.Robolectric;

import support.AppTestBase;

/** The map and geo settings: tile source, geo sharing, back, run setup. */
public class ConfigFrgmTest extends AppTestBase {
    private MainActivity activity;
    private SettingsHandler settings;

    /**
     * Navigates to the settings destination and takes the binding from the root view's tag; it is
     * called again after going back to show that values survive a freshly built fragment.
     */
    private SwitchItemBinding openSettings() {
        activity.navHostFragment.getNavController().navigate(R.id.configFrgm);
        waitFor(() -> destination() == R.id.configFrgm);
        settings = ((ConfigFrgm) fragment()).settingsHandler;
        return (SwitchItemBinding) fragment().getView().getTag(R.id.dataBinding);
    }

    private void start() throws Exception {
        signIn("carol");
        setConfigured();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> destination() == R.id.mapFrgm);
    }

    /**
     * Reads the NavController's current destination id, which every waitFor in this class polls.
     */
    private int destination() {
        return activity.navHostFragment.getNavController().getCurrentDestination().getId();
    }

    private Fragment fragment() {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Turns the checked JSONException into an AssertionError so load can run inside waitFor
     * lambdas and a parse failure fails the test.
     */
    private Object load(SettingsKey type) {
        try {
            return settings.loadSettings(type);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTileSourceIsSavedPurgesTheTileCacheAndTheMapShowsIt() throws Exception {
        start();
        SwitchItemBinding binding = openSettings();
        assertEquals("Carto", ((TextView) binding.spinner.getSelectedView()).getText().toString());
        SqlTileWriter cache = new SqlTileWriter();
        // Seeds one row in the on-disk tile cache, so the purge after a source change shows as the
        // row count falling from 1 to 0.
        cache.saveFile(TileSourceFactory.MAPNIK, MapTileIndex.getTileIndex(1, 0, 0), new ByteArrayInputStream(new byte[]{1}), null);
        assertEquals(1, cache.getRowCount(null));

        binding.spinner.setSelection(2);
        // Draining the main looper lets the spinner's selection listener run before the cache is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cache.getRowCount(null));
        String source = ((TextView) binding.spinner.getSelectedView()).getText().toString();
        // The save may land later, so the stored map settings are polled until their tile provider
        // equals the label the spinner now shows.
        waitFor(() -> source.equals(((MapSettings) load(SettingsKey.MAP)).tileProvider));

        binding.actionButton.performClick();
        waitFor(() -> destination() == R.id.mapFrgm);
        assertEquals(source, ((MapFrgm) fragment()).binding.mapView.getTileProvider().getTileSource().name());
        // Position 2, picked above, must be restored when the screen is built again.
        assertEquals(2, openSettings().spinner.getSelectedItemPosition());
    }

    @Test
    public void geoSharingIsKeptAndRunSetupOpensTheWizard() throws Exception {
        start();
        SwitchItemBinding binding = openSettings();
        assertTrue(binding.switchView.isChecked());
        binding.switchView.performClick();
        // The switch change is written asynchronously, so the stored geo settings are polled until
        // enabled turns false.
        waitFor(() -> !((GeoSettings) load(SettingsKey.GEO)).enabled);

        binding.actionButton.performClick();
        waitFor(() -> destination() == R.id.mapFrgm);
        binding = openSettings();
        assertFalse(binding.switchView.isChecked());
        // The submit button is the run-setup action and must lead to the wizard's first page.
        binding.submitButton.performClick();
        waitFor(() -> destination() == R.id.wizard_intro);
    }
}
