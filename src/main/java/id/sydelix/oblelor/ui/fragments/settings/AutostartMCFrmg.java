/*
 * Builds a two-button screen whose message is a format string filled in with a
 * manufacturer-specific string resource. The resource is found by normalising Build.MANUFACTURER
 * and looking it up in a fixed table, with the Samsung entry as the fallback. All three buttons
 * share one listener class, and the index passed with each instance tells them apart.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.ButtonPairBinding;

import ui.AutostartClickListener;
import ui.InjectedFragment;

import androidx.databinding.DataBindingUtil;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Locale;

public class AutostartMCFrmg extends InjectedFragment {
    public ButtonPairBinding binding;
    /**
     * Keys are compared to Build.MANUFACTURER capitalised (HUAWEI as Huawei). A manufacturer that isn't
     * listed gets the default entry's text.
     */
    public final HashMap<String, Integer> manufacturerLabels;

    /**
     * The table holds seven entries, keyed exactly as the normalised manufacturer name must read
     * after the first character is raised to upper case.
     */
    public AutostartMCFrmg() {
        this.manufacturerLabels = new HashMap<>();
        this.manufacturerLabels.put("Xiaomi", 2131951662);
        this.manufacturerLabels.put("Redmi", 2131951660);
        this.manufacturerLabels.put("Huawei", 2131951657);
        this.manufacturerLabels.put("Honor", 2131951656);
        this.manufacturerLabels.put("Oppo", 2131951658);
        this.manufacturerLabels.put("Realme", 2131951659);
        this.manufacturerLabels.put("Samsung", 2131951661);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (ButtonPairBinding) DataBindingUtil.inflate(inflater, 2131492935, container, false, null);

        String rawError = getResources().getString(2131951873);
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Lower-casing with Locale.ROOT keeps the result the same whatever the device language is.
        // Then only the first character is raised, so "HUAWEI" becomes "huawei" and then "Huawei".
        // An empty name stays empty, finds no key and gets the fallback.
        maker = maker.isEmpty() ? maker : Character.toUpperCase(maker.charAt(0)) + maker.substring(1);
        String feedback;
        if (manufacturerLabels.containsKey(maker))
            feedback = getResources().getString(manufacturerLabels.get(maker));
        // Use samsung by default
        else feedback = getResources().getString(manufacturerLabels.get("Samsung"));

        // The resource string is used as the pattern and the chosen label is its single argument.
        this.binding.messageView.setText(String.format(rawError, feedback));
        // receive click event
        binding.actionButton.setOnClickListener(new AutostartClickListener(this, 0));
        // The action button gets index 0 and these two get 1 and 2.
        binding.secondButton.setOnClickListener(new AutostartClickListener(this, 1));
        binding.firstButton.setOnClickListener(new AutostartClickListener(this, 2));

        return binding.root;
    }

}
