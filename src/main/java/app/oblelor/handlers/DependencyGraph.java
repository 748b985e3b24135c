package app.oblelor.handlers;

import inject.ObjectSource;

/**
 * Slots are typed Object because init replaces them with sources of other types.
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

    // leaves every slot empty
    public DependencyGraph(int flag) {}
}
