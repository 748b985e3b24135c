package listener;

import android.view.View;

import id.sydelix.oblelor.ui.fragments.DevicesFrgm;

/**
 * The devices screen's clicks: kind 0 the close button goes back, 1 loads the list again after a
 * failed load.
 */
public final class DevicesClickListener implements View.OnClickListener {
    public final DevicesFrgm fragment;
    public final int kind;

    public DevicesClickListener(DevicesFrgm fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else {
            fragment.loadDevices();
        }
    }
}
