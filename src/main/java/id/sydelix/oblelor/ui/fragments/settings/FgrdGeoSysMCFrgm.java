/*
 * Shows whether background location permission is granted, in a button row. onCreateView binds
 * permissionState to the layout. onResume checks the permission again each time the fragment comes
 * back, for example after a visit to system settings, and set() pushes the result to the bound
 * view. Until that first onResume, the view shows the initial false.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.ButtonRowBinding;
import app.databinding.ButtonRowBindingImpl;

import ui.GeoSysClickListener;
import ui.InjectedFragment;

import androidx.core.content.ContextCompat;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows whether {@code ACCESS_BACKGROUND_LOCATION} is granted
 */
public class FgrdGeoSysMCFrgm extends InjectedFragment {
    public ButtonRowBinding binding;
    public final ObservableBoolean permissionState;

    public FgrdGeoSysMCFrgm() {
        // target permission state
        this.permissionState = new ObservableBoolean(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // refresh permission state
        boolean geo = (ContextCompat.checkSelfPermission(
                getContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") ==
                PackageManager.PERMISSION_GRANTED);
        // ObservableBoolean notifies observers only when the value actually changes.
        this.permissionState.set(geo);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate button binding
        binding = (ButtonRowBinding) DataBindingUtil.inflate(inflater, 2131492938, container, false, null);
        ObservableBoolean state = this.permissionState;
        ButtonRowBindingImpl bindingImpl = (ButtonRowBindingImpl) binding;
        // Registering the observable lets the later set() in onResume update the row without a
        // rebind.
        bindingImpl.updateRegistration(0, state);
        bindingImpl.state = state;
        synchronized (bindingImpl) {
            bindingImpl.dirtyBits |= 1L;
        }
        bindingImpl.notifyPropertyChanged(10);
        bindingImpl.requestRebind();
        // process button click
        binding.secondButton.setOnClickListener(new GeoSysClickListener(this, 0));
        // The two buttons share GeoSysClickListener and are told apart by indices 0 and 1.
        binding.firstButton.setOnClickListener(new GeoSysClickListener(this, 1));

        return binding.root;
    }
}
