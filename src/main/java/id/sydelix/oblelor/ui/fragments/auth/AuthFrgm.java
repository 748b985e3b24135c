/*
 * Holds the login form state and wires the login screen. The constructor creates the form with
 * empty username and password fields and the loading flag, so they exist before any view.
 * onCreateView binds both into the layout and attaches three button handlers, one of which also
 * receives the binding. Only the username survives recreation: it is written to the saved state
 * when non-empty and written back into the form in onViewStateRestored.
 */
package id.sydelix.oblelor.ui.fragments.auth;

import inject.Provider;

import databinding.LoginForm;
import app.databinding.ButtonsBindingBase;
import app.databinding.ButtonsBindingImpl;

import app.safety.DebugLog;

import app.oblelor.handlers.AppComponent;

import app.core.UserManager;

import app.ui.auth.AuthClickListener;

import listener.FormClickListener;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

public class AuthFrgm extends BaseFragment {

    public final LoginForm loginForm;
    public final ObservableBoolean loading;
    public DebugLog logger;
    public UserManager viewModel;

    public AuthFrgm(){
        super();
        this.loading = new ObservableBoolean(false);
        loginForm = new LoginForm();
        // Both fields start as empty strings rather than null, so onSaveInstanceState can cast and
        // compare the username directly.
        loginForm.username = new ObservableField("");
        loginForm.password = new ObservableField("");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // An empty username puts no key, so onViewStateRestored leaves the field as it is; the
        // password is never stored.
        if(!((String) loginForm.username.value).equals("")) outState.putString("username", (String) loginForm.username.value);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("username")) {
            // set notifies observers, so the bound input shows the restored name.
            loginForm.username.set(savedInstanceState.getString("username"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         var graph = AppComponent.getInstance().graph;
         logger = (DebugLog) ((Provider) graph.loggerProvider).get();
         viewModel = (UserManager) ((Provider) graph.userManagerProvider).get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButtonsBindingBase binding = (ButtonsBindingBase) DataBindingUtil.inflate(inflater, 2131492929, container, false, null);
        ButtonsBindingImpl bindingImpl = (ButtonsBindingImpl) binding;
        bindingImpl.presenter = loginForm;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x20L;
        }
        bindingImpl.notifyPropertyChanged(2);
        bindingImpl.requestRebind();
        // Registering loading in slot 1 makes each later set call trigger a rebind without
        // reassigning the field.
        bindingImpl.updateRegistration(1, loading);
        bindingImpl.model = loading;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 2L;
        }
        bindingImpl.notifyPropertyChanged(17);
        bindingImpl.requestRebind();
        binding.thirdButton.setOnClickListener(new AuthClickListener(this, 0));
        binding.firstButton.setOnClickListener(new FormClickListener(1, this, binding));
        binding.secondButton.setOnClickListener(new AuthClickListener(this, 1));
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
