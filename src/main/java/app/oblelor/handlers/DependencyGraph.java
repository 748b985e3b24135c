package app.oblelor.handlers;

import di.FloatHolder;
import di.FloatProvider;
import di.LazyHolder;
import di.ModuleBinding;
import di.ProviderInstance;
import di.ResourceHolder;
import holders.Holder;
import inject.ObjectSource;

/**
 * Slots are typed Object because init replaces them with sources of other types. build casts them
 * back to holder types.
 */
public final class DependencyGraph {
    public Object locationProvider;
    public Object databaseProvider;
    public Object loggerProvider;
    public Object eventProvider;
    public Object timeProvider;
    public Object stateProvider;
    public Object subscriptionProvider;
    public Object deviceProvider;
    public ObjectSource locationFactory;
    public ObjectSource graphFactory;
    public ObjectSource notifierFactory;
    public ObjectSource dispatcherFactory;

    /**
     * Fills every slot with an empty placeholder, unlike the int constructor.
     */
    public DependencyGraph() {
        this.locationProvider = new LazyHolder();
        this.databaseProvider = new LazyHolder();
        this.loggerProvider = new LazyHolder();
        this.eventProvider = new LazyHolder();
        this.timeProvider = new FloatHolder(0.0F);
        this.stateProvider = new FloatHolder(0.0F);
        this.subscriptionProvider = new FloatHolder(0.0F);
        this.deviceProvider = new FloatHolder(0.0F);
        this.locationFactory = new ProviderInstance(0);
        this.graphFactory = new ProviderInstance(0);
        this.notifierFactory = new ProviderInstance(0);
        this.dispatcherFactory = new ProviderInstance(0);
    }

    /**
     * Only performs type checks. Nothing is read or changed.
     */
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
     * Every slot must still hold the type cast here, or a ClassCastException is thrown. Null slots
     * pass through as null.
     */
    public ModuleBinding build() {
        ModuleBinding moduleBinding = new ModuleBinding(0);
        moduleBinding.firstHolder = (Holder) this.locationProvider;
        moduleBinding.secondHolder = (Holder) this.databaseProvider;
        moduleBinding.thirdHolder = (Holder) this.loggerProvider;
        moduleBinding.fourthHolder = (Holder) this.eventProvider;
        moduleBinding.firstFloat = (FloatProvider) this.timeProvider;
        moduleBinding.secondFloat = (FloatProvider) this.stateProvider;
        moduleBinding.thirdFloat = (FloatProvider) this.subscriptionProvider;
        moduleBinding.fourthFloat = (FloatProvider) this.deviceProvider;
        moduleBinding.firstInstance = (ProviderInstance) this.locationFactory;
        moduleBinding.secondInstance = (ProviderInstance) this.graphFactory;
        moduleBinding.thirdInstance = (ProviderInstance) this.notifierFactory;
        moduleBinding.fourthInstance = (ProviderInstance) this.dispatcherFactory;
        return moduleBinding;
    }

    // leaves every slot empty
    public DependencyGraph(int flag) {}
}
