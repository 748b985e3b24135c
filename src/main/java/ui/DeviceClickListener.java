/*
 * Handles clicks for a MainDeviceMCFrmg. Action 0 navigates on if the fragment already reports
 * being the main device. Otherwise it sets the busy flag and sends a set_main request, then passes
 * the result through a UserConsumer over the api and a CallbackConsumer on the fragment, with an
 * ExceptionHandler for failures. Every other action navigates straight to the same destination.
 */
package ui;

import app.core.UserManager;
import app.core.UserConsumer;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.oblelor.handlers.CallbackConsumer;
import app.oblelor.handlers.ExceptionHandler;

import id.sydelix.oblelor.ui.fragments.settings.MainDeviceMCFrmg;

public final class DeviceClickListener implements View.OnClickListener {
    public final MainDeviceMCFrmg fragment;
    public final int action;

    public DeviceClickListener(MainDeviceMCFrmg fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MainDeviceMCFrmg deviceFrmg;
        switch (this.action) {
            case 0: {
                deviceFrmg = this.fragment;
                if (deviceFrmg.isMainDevice.value) {
                    NavHostFragment.findNavController(deviceFrmg).navigate(2131296831);
                } else {
                    // The busy flag is raised before the request is sent. Nothing in this method
                    // lowers it, so the flag stays set until code outside this listener clears it.
                    deviceFrmg.isBusy.set(true);
                    UserManager api = deviceFrmg.deviceApi;
                    // Each thenAccept stage runs only if the one before it completed normally.
                    // exceptionally then receives a failure from the request or from either
                    // consumer.
                    api.client.request("/devices/set_main").thenAccept(new UserConsumer(api, 4))
                            .thenAccept(new CallbackConsumer(6, deviceFrmg))
                            .exceptionally(new ExceptionHandler(10, deviceFrmg));
                }
                break;
            }
            default: {
                deviceFrmg = this.fragment;
                NavHostFragment.findNavController(deviceFrmg).navigate(2131296831);
                break;
            }
        }
    }
}
