/*
 * A base fragment that, in onCreate, takes four collaborators from the dependency graph held by
 * the AppComponent instance and stores them in public fields for subclasses and click listeners.
 * Each object is fetched through its Provider on every onCreate call. Whether repeated fetches
 * return shared instances depends on those providers.
 */
package ui;

import app.core.UserManager;
import app.core.DictionaryStore;
import app.core.SettingsHandler;
import app.safety.DebugLog;
import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import inject.Provider;

public abstract class InjectedFragment extends Fragment {
    public SettingsHandler apiClient;
    public UserManager deviceApi;
    public DebugLog prefs;
    public DictionaryStore tileCache;

    /**
     * All four fields are null until this runs, so subclasses that override onCreate should call
     * super.onCreate before reading them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance must return a component whose graph is already set before any subclass
        // reaches onCreate, or this line throws NullPointerException.
        DependencyGraph graph = AppComponent.getInstance().graph;
        this.prefs = (DebugLog) ((Provider) graph.loggerProvider).get();
        this.apiClient = (SettingsHandler) ((Provider) graph.settingsProvider).get();
        this.deviceApi = (UserManager) ((Provider) graph.userManagerProvider).get();
        this.tileCache = (DictionaryStore) ((Provider) graph.dictionaryProvider).get();
    }

}
