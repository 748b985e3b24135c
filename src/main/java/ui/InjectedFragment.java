package ui;

import app.core.ConfigViewModel;
import app.core.DictionaryStore;
import app.core.SettingsHandler;
import app.safety.DebugLog;
import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;

import android.os.Bundle;

import C1.b_2;

import e0.t_2;

public abstract class InjectedFragment extends t_2 {
    public SettingsHandler apiClient;
    public ConfigViewModel deviceApi;
    public DebugLog prefs;
    public DictionaryStore tileCache;

    /**
     * All four fields are null until this runs, so subclasses that override w should call super.w
     * before reading them.
     */
    @Override
    public void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        DependencyGraph graph = AppComponent.getInstance().graph;
        this.prefs = (DebugLog) ((b_2) graph.debugLogProvider).get();
        this.apiClient = (SettingsHandler) ((b_2) graph.settingsHandlerProvider).get();
        this.deviceApi = (ConfigViewModel) ((b_2) graph.configViewModelProvider).get();
        this.tileCache = (DictionaryStore) ((b_2) graph.dictionaryStoreProvider).get();
    }

}
