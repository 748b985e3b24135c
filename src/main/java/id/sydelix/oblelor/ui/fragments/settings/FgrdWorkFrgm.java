/*
 * Shows whether the app is exempt from battery optimisations, using
 * PowerManager.isIgnoringBatteryOptimizations for the app's own package. The state is read once in
 * onCreateView, so the first bind is already correct, and again in every onResume to catch changes
 * made outside the app. The bound row follows the observable.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.TextButtonRowBinding;
import app.databinding.TextButtonRowBindingImpl;

import ui.BatteryClickListener;
import ui.InjectedFragment;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows whether the app is exempt from battery optimizations
 */
public class FgrdWorkFrgm extends InjectedFragment {
    public TextButtonRowBinding binding;
    public final ObservableBoolean ignoringOptimizations;

    public FgrdWorkFrgm() {
        this.ignoringOptimizations = new ObservableBoolean(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // refresh exemption state
        boolean power = ((PowerManager) getContext().getSystemService("power"))
                .isIgnoringBatteryOptimizations(getContext().getPackageName());
        this.ignoringOptimizations.set(power);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate button binding
        binding = (TextButtonRowBinding) DataBindingUtil.inflate(inflater, 2131492939, container, false, null);

        PowerManager power = (PowerManager) getContext().getSystemService("power");
        // The state is set before the binding is wired, so the first rebind shows the real value
        // instead of the constructor's false.
        this.ignoringOptimizations.set(power.isIgnoringBatteryOptimizations(getContext().getPackageName()));

        ObservableBoolean state = this.ignoringOptimizations;
        TextButtonRowBindingImpl bindingImpl = (TextButtonRowBindingImpl) binding;
        // After this registration, the set() in onResume refreshes the row without any further
        // rebind.
        bindingImpl.updateRegistration(0, state);
        bindingImpl.state = state;
        synchronized (bindingImpl) {
            bindingImpl.dirtyBits |= 1L;
        }
        bindingImpl.notifyPropertyChanged(14);
        bindingImpl.requestRebind();
        // receive power events
        binding.actionButton.setOnClickListener(new BatteryClickListener(this, 0));
        binding.secondButton.setOnClickListener(new BatteryClickListener(this, 1));
        // The three buttons share BatteryClickListener and are told apart by indices 0, 1 and 2.
        binding.firstButton.setOnClickListener(new BatteryClickListener(this, 2));

        return binding.root;
    }
}
