/*
 * Builds the menu screen. It takes the logger and UserManager from the application graph, then
 * binds the current profile contact and the application version into the inflated layout. It also
 * attaches a click handler to the menu button, the action button and each of the five items. Each
 * handler gets this fragment and a distinct index, so one listener class serves every entry.
 */
package id.sydelix.oblelor.ui.fragments;

import inject.Provider;

import app.databinding.ToolbarMenuBinding;
import app.databinding.MenuItemsBinding;

import app.safety.DebugLog;
import app.safety.Contact;

import app.oblelor.handlers.AppComponent;

import app.core.UserManager;

import listener.MenuClickListener;

import androidx.databinding.DataBindingUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

public class MenuFrgm extends BaseFragment {

    public ToolbarMenuBinding binding;
    public DebugLog logger;
    public UserManager viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var graph = AppComponent.getInstance().graph;
        logger = (DebugLog) ((Provider) graph.loggerProvider).get();
        viewModel = (UserManager) ((Provider) graph.userManagerProvider).get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ToolbarMenuBinding) DataBindingUtil.inflate(inflater, 2131492941, container, false, null);
        binding.menuButton.setOnClickListener(new MenuClickListener(this, 0));
        // Read once each time the view is created; the binding holds this Contact object, so a
        // different contact assigned to the profile later shows only when the view is rebuilt.
        Contact contact = viewModel.profile.contact;
        MenuItemsBinding bindingImpl = (MenuItemsBinding) binding;
        bindingImpl.item = contact;
        // Each bound value follows the same order: assign it, set its dirty flag under the
        // binding's lock, notify, then requestRebind so the views refresh.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x40L;
        }
        bindingImpl.notifyPropertyChanged(27);
        bindingImpl.requestRebind();
        String versionInfo = AppComponent.appVersion;
        bindingImpl.title = versionInfo;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x20L;
        }
        bindingImpl.notifyPropertyChanged(30);
        bindingImpl.requestRebind();
        binding.fifthItem.root.setOnClickListener(new MenuClickListener(this, 2));
        binding.fourthItem.root.setOnClickListener(new MenuClickListener(this, 3));
        binding.thirdItem.root.setOnClickListener(new MenuClickListener(this, 4));
        binding.firstItem.root.setOnClickListener(new MenuClickListener(this, 5));
        binding.secondItem.root.setOnClickListener(new MenuClickListener(this, 6));
        binding.actionButton.setOnClickListener(new MenuClickListener(this, 1));

        return binding.root;
    }

}
