/*
 * Shows a two-button screen bound to two observable flags: whether this device is the main one and
 * whether an operation is busy. onCreateView reads the main-device flag from the shared profile
 * state and fetches it synchronously when it is unknown. It then wires both flags into the binding
 * and gives each button a DeviceClickListener with its own index.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.DualButtonBinding;
import app.databinding.ConfirmDialogBinding;

import app.core.UserManager;

import app.state.DeviceState;

import app.oblelor.handlers.ExceptionHandler;

import ui.InjectedFragment;
import ui.DeviceClickListener;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.sydelix.oblelor.R;

public class MainDeviceMCFrmg extends InjectedFragment {

    public DualButtonBinding binding;

    /**
     * Bound to the layout as its state; it stays false until onCreateView copies the profile's
     * value into it.
     */
    public final ObservableBoolean isMainDevice = new ObservableBoolean(false);
    public final ObservableBoolean isBusy = new ObservableBoolean(false);


    @Override
    public final View onCreateView(LayoutInflater il,
                        ViewGroup parent,
                        Bundle bundle) {

        binding = (DualButtonBinding) DataBindingUtil.inflate(
                il, R.layout.frgm_mc_main_device, parent, false, null);
        UserManager api = deviceApi;
        DeviceState state = api.profile;
        Boolean isMain = state.isMain;
        if (isMain == null) {
            // Not known yet: request it and wait until the state is filled in
            api.client.fetch("/devices/is_main").thenApply(new ExceptionHandler(3, api)).join();
            // join() blocks the calling thread until the fetch chain completes. set below unboxes
            // this Boolean, so a value that is still null here throws NullPointerException.
            isMain = state.isMain;
        }
        isMainDevice.set(isMain);

        ConfirmDialogBinding impl = (ConfirmDialogBinding) binding;
        impl.updateRegistration(0, isMainDevice);
        impl.state = isMainDevice;
        // The dirty bit is set under the binding's monitor before notifyPropertyChanged and
        // requestRebind, so the next rebind re-evaluates the state expressions.
        synchronized (impl) {
            impl.dirtyFlags |= 1L;
        }
        impl.notifyPropertyChanged(18);
        impl.requestRebind();

        ConfirmDialogBinding impl1 = (ConfirmDialogBinding) binding;
        // Same steps for the busy flag, but with registration slot 1 and dirty bit 2L so the two
        // observables stay separate.
        impl1.updateRegistration(1, isBusy);
        impl1.secondState = isBusy;
        synchronized (impl1) {
            impl1.dirtyFlags |= 2L;
        }
        impl1.notifyPropertyChanged(16);
        impl1.requestRebind();

        // The second button gets index 0 and the first gets index 1; each listener receives this
        // fragment together with its index.
        binding.secondButton.setOnClickListener(
                new DeviceClickListener(this, 0));

        binding.firstButton.setOnClickListener(
                new DeviceClickListener(this, 1));

        return binding.root;
    }


}
