package fragment;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

/**
 * The app's screens.
 */
public class BaseFragment extends Fragment {
    public final BaseActivity getHostActivity() {
        return (BaseActivity) requireActivity();
    }
}
