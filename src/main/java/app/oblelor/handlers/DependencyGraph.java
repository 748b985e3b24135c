/*
 * Holds twelve provider slots for AppComponent. The no-arg constructor fills them with
 * placeholders: the first four get LazyHolder, the next four get FloatHolder(0.0F) and the last
 * four get ProviderInstance(0). build copies them in the same order into a ModuleBinding, casting
 * each slot to the type the binding expects. The int constructor leaves every slot null, and
 * AppComponent uses that one and assigns each slot itself.
 */
package app.oblelor.handlers;

import di.FloatHolder;
import di.FloatProvider;
import di.LazyHolder;
import di.ModuleBinding;
import di.ProviderInstance;
import di.ResourceHolder;
import holders.Holder;
import inject.ObjectSource;

public final class DependencyGraph {
    /**
     * The first eight slots are typed Object so that either a placeholder holder or an
     * ObjectSource can be stored in them; readers cast them to the type they need.
     */
    public Object loggerProvider;
    public Object databaseProvider;
    public Object settingsProvider;
    public Object eventBusProvider;
    public Object dictionaryProvider;
    public Object apiClientProvider;
    public Object deviceStateProvider;
    public Object userManagerProvider;
    public ObjectSource subscriptionManagerFactory;
    public ObjectSource locationManagerFactory;
    public ObjectSource stateManagerFactory;
    public ObjectSource locationDependenciesFactory;

    public DependencyGraph() {
        this.loggerProvider = new LazyHolder();
        this.databaseProvider = new LazyHolder();
        this.settingsProvider = new LazyHolder();
        this.eventBusProvider = new LazyHolder();
        this.dictionaryProvider = new FloatHolder(0.0F);
        this.apiClientProvider = new FloatHolder(0.0F);
        this.deviceStateProvider = new FloatHolder(0.0F);
        this.userManagerProvider = new FloatHolder(0.0F);
        this.subscriptionManagerFactory = new ProviderInstance(0);
        this.locationManagerFactory = new ProviderInstance(0);
        this.stateManagerFactory = new ProviderInstance(0);
        this.locationDependenciesFactory = new ProviderInstance(0);
    }

    public static void inspect(Holder holder) {
        if (holder instanceof LazyHolder) {
            ((LazyHolder) holder).getClass();
            return;
        }
        if (holder instanceof ResourceHolder) {
            ((ResourceHolder) holder).getClass();
        }
    }

    /**
     * The slot order maps one to one onto the binding fields: the four Object holders go to the
     * holder fields, the next four go to the float fields and the four sources go to the instance
     * fields.
     */
    public ModuleBinding build() {
        ModuleBinding moduleBinding = new ModuleBinding(0);
        moduleBinding.firstHolder = (Holder) this.loggerProvider;
        moduleBinding.secondHolder = (Holder) this.databaseProvider;
        moduleBinding.thirdHolder = (Holder) this.settingsProvider;
        moduleBinding.fourthHolder = (Holder) this.eventBusProvider;
        moduleBinding.firstFloat = (FloatProvider) this.dictionaryProvider;
        moduleBinding.secondFloat = (FloatProvider) this.apiClientProvider;
        moduleBinding.thirdFloat = (FloatProvider) this.deviceStateProvider;
        moduleBinding.fourthFloat = (FloatProvider) this.userManagerProvider;
        moduleBinding.firstInstance = (ProviderInstance) this.subscriptionManagerFactory;
        moduleBinding.secondInstance = (ProviderInstance) this.locationManagerFactory;
        moduleBinding.thirdInstance = (ProviderInstance) this.stateManagerFactory;
        moduleBinding.fourthInstance = (ProviderInstance) this.locationDependenciesFactory;
        return moduleBinding;
    }

    // leaves every slot empty
    public DependencyGraph(int flag) {}
}
