/*
 * Drives a six-field registration form with per-field validation. The constructor creates the six
 * empty observable values and the loading flag. onCreate fills two maps keyed by view id: one
 * holds an action object per field, the other a validity flag that starts false for every id.
 * onCreateView binds the form and loading flag and attaches a RegistrationFieldListener to each
 * value, so edits reach this fragment. The static helpers then mark a field valid or invalid and
 * work out from the validity map whether submit is enabled.
 */
package id.sydelix.oblelor.ui.fragments.auth;

import androidx.core.content.ContextCompat;

import app.databinding.InputFieldBinding;
import app.databinding.FormBinding;

import app.safety.DebugLog;

import app.oblelor.handlers.AppComponent;

import app.core.UserManager;
import app.core.InputValidator;

import viewmodel.RegistrationForm;

import app.ui.auth.RegistrationFieldListener;
import app.ui.auth.RegistrationResultConsumer;

import app.dialogs.ViewClickHandler;

import inject.Provider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

import id.sydelix.oblelor.R;

import java.util.HashMap;
import java.util.Map;

public class RegistartionFrgm extends BaseFragment {

    public UserManager viewModel;
    public DebugLog logger;
    public FormBinding binding;
    public final RegistrationForm fieldStates;
    public final ObservableBoolean loading;
    /**
     * Maps a view id to the object that handles that field: either an InputValidator built with a
     * code or a RegistrationResultConsumer bound to this fragment.
     */
    public final HashMap fieldClickActions;
    public final HashMap fieldValidity;

    public RegistartionFrgm(){
        fieldStates = new RegistrationForm();
        fieldStates.firstValue = new ObservableField("");
        fieldStates.secondValue = new ObservableField("");
        fieldStates.thirdValue = new ObservableField("");
        fieldStates.sixthValue = new ObservableField("");
        fieldStates.fourthValue = new ObservableField("");
        fieldStates.fifthValue = new ObservableField("");
        loading = new ObservableBoolean(false);
        fieldClickActions = new HashMap();
        fieldValidity = new HashMap();
    }

    /**
     * Both helpers key validity by the field's root view id, so that id must match one of the keys
     * put in onCreate. Any other id adds a new entry, which updateSubmitEnabled then counts as
     * well.
     */
    public static void setFieldUnselected(RegistartionFrgm frgm, InputFieldBinding field){
        field.iconView.setImageResource(R.drawable.down_third_icon);
        int color = ContextCompat.getColor(frgm.getContext(), R.color.not_enabled);
        field.iconView.setColorFilter(color);
        frgm.fieldValidity.put(field.root.getId(), Boolean.FALSE);
    }

    public static void setFieldSelected(RegistartionFrgm frgm, InputFieldBinding field){
        field.iconView.setImageResource(R.drawable.accept_icon);
        int color = ContextCompat.getColor(frgm.getContext(), R.color.enabled);
        field.iconView.setColorFilter(color);
        frgm.fieldValidity.put(field.root.getId(), Boolean.TRUE);
    }

    public static void updateSubmitEnabled(RegistartionFrgm frgm) {
        Map<Integer, Boolean> map = frgm.fieldValidity;
        // Submit is enabled only when every key maps to TRUE, and a null value counts as false.
        // With the six entries from onCreate, five TRUE and one FALSE keeps it disabled, while an
        // empty map would enable it.
        boolean allValid = map.keySet().stream()
                .allMatch(key -> Boolean.TRUE.equals(map.getOrDefault(key, false)));

        frgm.binding.submitButton.setEnabled(allValid);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var graph = AppComponent.getInstance().graph;
        logger = (DebugLog) ((Provider) graph.loggerProvider).get();
        viewModel = (UserManager) ((Provider) graph.userManagerProvider).get();
        fieldClickActions.put(R.id.first_item, new InputValidator(2));
        fieldClickActions.put(R.id.forth_item, new InputValidator(3));
        fieldClickActions.put(R.id.fifth_item, new InputValidator(4));
        fieldClickActions.put(R.id.third_item, new RegistrationResultConsumer(this, 0));
        fieldClickActions.put(R.id.second_item, new RegistrationResultConsumer(this, 1));
        fieldClickActions.put(R.id.action_button, new InputValidator(5));
        // All six ids start invalid, so submit stays disabled once updateSubmitEnabled runs, until
        // each of them is marked valid.
        fieldValidity.put(R.id.first_item, false);
        fieldValidity.put(R.id.forth_item, false);
        fieldValidity.put(R.id.fifth_item, false);
        fieldValidity.put(R.id.third_item, false);
        fieldValidity.put(R.id.second_item, false);
        fieldValidity.put(R.id.action_button, false);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FormBinding) DataBindingUtil.inflate(inflater, 2131492943, container, false, null);
        FormBinding bindingImpl = binding;
        // The form object is assigned, flagged dirty under the binding's lock and notified, as
        // loading is below, so the next rebind shows the six values.
        bindingImpl.viewModel = fieldStates;
        synchronized (bindingImpl) {
            bindingImpl.pendingFlags |= 0x2000L;
        }
        bindingImpl.notifyPropertyChanged(27);
        bindingImpl.requestRebind();
        // Registering loading in slot 2 makes each later set call trigger a rebind.
        bindingImpl.updateRegistration(2, loading);
        bindingImpl.state = loading;
        synchronized (bindingImpl) {
            bindingImpl.pendingFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(17);
        bindingImpl.requestRebind();
        ((ObservableField) fieldStates.firstValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 5));
        ((ObservableField) fieldStates.secondValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 1));
        ((ObservableField) fieldStates.thirdValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 2));
        ((ObservableField) fieldStates.fourthValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 3));
        ((ObservableField) fieldStates.fifthValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 4));
        ((ObservableField) fieldStates.sixthValue).addOnPropertyChangedCallback(new RegistrationFieldListener(this, 0));
        // A submit click goes to ViewClickHandler with this fragment; whether the button can be
        // pressed depends on updateSubmitEnabled.
        binding.submitButton.setOnClickListener(new ViewClickHandler(5 ,this));
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
