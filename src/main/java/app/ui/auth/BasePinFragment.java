/*
 * Base for PIN entry screens. onCreate takes a logger and a user store from the app's dependency
 * graph, and onCreateView inflates the layout, binds the loading flag, styles the PIN dots and
 * wires the keypad. Digit buttons and the backspace button each get a PinPadClickListener. That
 * listener either calls the abstract onDigitClicked or trims pin and calls updatePinDisplay, so
 * subclasses only supply how a digit is added and how the dots are redrawn.
 */
package app.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.UserManager;

import app.databinding.ActionRowBinding;
import app.databinding.CheckableRowBinding;

import inject.Provider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.safety.DebugLog;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;

import fragment.BaseFragment;

public abstract class BasePinFragment extends BaseFragment {
    public DebugLog authViewModel;
    public ActionRowBinding binding;
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public UserManager pinStore;
    /**
     * Digits typed so far; it starts empty, so backspace does nothing until a digit is added.
     */
    public String pin = "";

    public abstract void onDigitClicked(View view);

    public abstract void updatePinDisplay();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DependencyGraph dependencyGraph = AppComponent.getInstance().graph;
        this.authViewModel = (DebugLog) ((Provider) dependencyGraph.loggerProvider).get();
        this.pinStore = (UserManager) ((Provider) dependencyGraph.userManagerProvider).get();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ActionRowBinding inflate = (ActionRowBinding) DataBindingUtil.inflate(layoutInflater, 2131492942, viewGroup, false, null);
        this.binding = inflate;
        ObservableBoolean loadingValue = this.loading;
        // This cast needs the inflated binding to be a CheckableRowBinding at runtime, since that
        // class holds the item slot and the dirty flags.
        CheckableRowBinding checkableRowBinding = (CheckableRowBinding) inflate;
        // Registering loading in slot 0 makes later set calls on it trigger a rebind, so toggling
        // loading updates the view without more code here.
        checkableRowBinding.updateRegistration(0, loadingValue);
        checkableRowBinding.item = loadingValue;
        // Bit 1 is set under the binding's own lock so a rebind on another thread sees it;
        // notifyPropertyChanged and requestRebind then push the new item to the views.
        synchronized (checkableRowBinding) {
            checkableRowBinding.dirtyFlags |= 1;
        }
        checkableRowBinding.notifyPropertyChanged(17);
        checkableRowBinding.requestRebind();

        // Add outline to pin dots
        for (int i = 0; i < this.binding.extraContainer.getChildCount(); ++i) {
            this.binding.extraContainer.getChildAt(i).setOutlineProvider(new PinDotOutlineProvider());
            this.binding.extraContainer.getChildAt(i).setClipToOutline(true);
            this.binding.extraContainer.getChildAt(i).setBackgroundColor(
                    getResources().getColor(2131034218, null));
        }

        // Set click listeners on all digit buttons
        for (int i = 0; i < this.binding.container.getChildCount(); ++i) {
            // Every direct child of container is cast to LinearLayoutCompat, so each row there
            // must be that type; within a row only Button children get the digit listener.
            LinearLayoutCompat container =
                    (LinearLayoutCompat) this.binding.container.getChildAt(i);
            for (int j = 0; j < container.getChildCount(); ++j) {
                View child = container.getChildAt(j);
                if (child instanceof Button) {
                    child.setOnClickListener(new PinPadClickListener(this, 0));
                }
            }
        }

        // Backspace button
        this.binding.iconButton.setOnClickListener(new PinPadClickListener(this, 1));
        return this.binding.root;
    }
}
