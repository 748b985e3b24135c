/*
 * A base activity whose one addition gives dialogs the support fragment manager, so dialogs belong
 * to this activity.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's activities.
 */
public class BaseActivity extends AppCompatActivity {
    /** The manager the app's dialogs are shown with. */
    public final FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }
}
