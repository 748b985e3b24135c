/*
 * cached wraps a provider in a lazily filled slot that is built on the first get.
 */
package inject;

/**
 * Wraps providers so that each graph slot builds its object once, for the life of the process.
 */
public final class ObjectSources {
    private ObjectSources() {
    }

    public static ObjectSource cached(Provider provider) {
        return new ObjectSource() {
            private Object instance;

            // Synchronized, so two threads calling at once cannot both build the object.
            @Override
            public synchronized Object get() {
                // null marks the slot as empty, so a provider that returns null is asked again on
                // every call.
                if (instance == null) {
                    instance = provider.get();
                }
                return instance;
            }
        };
    }
}
