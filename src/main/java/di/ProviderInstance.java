/*
 * get builds a new DebugLog on every call; kind and parent are stored but never read.
 */
package di;

import app.safety.DebugLog;

import inject.ObjectSource;

/**
 * The logging module of the graph: yields the app's {@link DebugLog}.
 */
public final class ProviderInstance implements ObjectSource {
    public final int kind;
    public final ProviderInstance parent;

    public ProviderInstance(int kind) {
        // The one-argument form has no parent.
        this(kind, null);
    }

    public ProviderInstance(int kind, ProviderInstance parent) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public final Object get() {
        return new DebugLog();
    }
}
