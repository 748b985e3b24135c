/*
 * A base fragment that gives its host as BaseActivity and turns on its options menu items.
 */
package fragment;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

/**
 * The app's screens.
 */
public class BaseFragment extends Fragment {
    public final BaseActivity getHostActivity() {
        // requireActivity throws when the fragment is detached; the cast fails if the host is not
        // a BaseActivity.
        return (BaseActivity) requireActivity();
    }

    /** Lets this screen put its items in the options menu (onCreateOptionsMenu is called). */
    public final void setupNavigation() {
        setHasOptionsMenu(true);
    }
}
