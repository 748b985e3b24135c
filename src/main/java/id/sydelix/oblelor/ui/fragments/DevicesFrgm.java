/*
 * Fetches the device list in the background and wires the screen that shows it. onCreate takes the
 * logger, the UserManager and the DictionaryStore from the application graph. onCreateView
 * inflates the data-bound layout, binds the shared loading flag, attaches three click handlers and
 * starts the first load. loadDevices runs a TaskSupplier against the UserManager and passes its
 * outcome through two DevicesResultConsumer stages. Those stages receive this fragment, so they
 * can reach fields such as items and binding.
 */
package id.sydelix.oblelor.ui.fragments;

import app.databinding.LoaderRecyclerBinding;
import app.safety.DebugLog;
import app.safety.DeviceRecord;
import app.core.UserManager;
import app.core.DictionaryStore;
import service.TaskSupplier;
import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.ExceptionHandler;
import listener.DevicesClickListener;
import listener.DevicesResultConsumer;
import inject.Provider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

/**
 * Shows the device list behind a loader, with a header action and a retry button in the error
 * layout (the loader, which a failed load leaves showing).
 */
public class DevicesFrgm extends BaseFragment {

    public DebugLog logger;
    public UserManager deviceViewModel;
    public DictionaryStore dictionaryStore;
    public DeviceRecord ownDevice;
    public LoaderRecyclerBinding binding;
    /**
     * Registered with the binding in onCreateView, so each set call re-evaluates the layout's
     * bound state; it is set to true before the first load starts.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ArrayList items = new ArrayList<>();

    public final void loadDevices(){
        // With no executor given, supplyAsync uses the default async executor. The two consumers
        // run in order, and an exception from any earlier stage skips them and reaches the
        // ExceptionHandler.
        CompletableFuture.supplyAsync(new TaskSupplier(0, deviceViewModel))
                .thenAccept(new DevicesResultConsumer(this, 1))
                .thenAccept(new DevicesResultConsumer(this, 2))
                .exceptionally(new ExceptionHandler(7, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var graph = AppComponent.getInstance().graph;
        logger = (DebugLog) ((Provider) graph.loggerProvider).get();
        deviceViewModel = (UserManager) ((Provider) graph.userManagerProvider).get();
        dictionaryStore = (DictionaryStore) ((Provider) graph.dictionaryProvider).get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (LoaderRecyclerBinding) DataBindingUtil.inflate(inflater, 2131492931, container, false, null);
        LoaderRecyclerBinding bindingImpl = binding;
        // bind the loading state
        bindingImpl.updateRegistration(0, loading);
        bindingImpl.state = loading;
        // The dirty bit is set under the binding's own lock before notifying, so the requested
        // rebind sees the new state value.
        synchronized (bindingImpl) {
            bindingImpl.dirtyBits |= 1L;
        }
        bindingImpl.notifyPropertyChanged(17);
        bindingImpl.requestRebind();
        binding.closeButton.setOnClickListener(new DevicesClickListener(this, 0));
        loading.set(true);
        binding.loaderInclude.root.setOnClickListener(new DevicesClickListener(this, 1));
        binding.deviceView.rightButton.setOnClickListener(new DevicesClickListener(this, 2));
        loadDevices();
        return binding.root;
    }
}
