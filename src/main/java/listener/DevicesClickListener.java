/*
 * One listener class for three buttons, chosen by kind. Kinds 1 and 2 both end in
 * fragment.loadDevices. Kind 2 first posts the set_main request and lets the reply's stages run
 * off the main thread.
 */
package listener;

import android.view.View;

import app.core.UserManager;
import app.core.UserConsumer;
import app.oblelor.handlers.ExceptionHandler;
import id.sydelix.oblelor.ui.fragments.DevicesFrgm;

/**
 * The devices screen's clicks: kind 0 the close button goes back, 1 loads the list again after a
 * failed load, 2 makes this device the main one (the header row's button) and loads the list again.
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
            // Going through the dispatcher lets registered back callbacks run before the default
            // back action.
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else if (kind == 1) {
            fragment.loadDevices();
        } else {
            UserManager users = fragment.deviceViewModel;
            // UserConsumer kind 4 handles the reply before the reload. If the request or that
            // stage fails, loadDevices is skipped and ExceptionHandler kind 7 receives the
            // failure.
            users.client.request("/devices/set_main").thenAccept(new UserConsumer(users, 4))
                    .thenRun(fragment::loadDevices).exceptionally(new ExceptionHandler(7, fragment));
        }
    }
}
