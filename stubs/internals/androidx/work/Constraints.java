// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// names, so that the copy builds.
package androidx.work;

/** A work request's constraints. */
public class Constraints {
    private NetworkType requiredNetworkType;
    private boolean requiresCharging;
    private boolean requiresBatteryNotLow;
    private boolean requiresStorageNotLow;

    /**
     * Nothing sets this, so it always returns null, while the library's default is NOT_REQUIRED.
     */
    public NetworkType getRequiredNetworkType() {
        return requiredNetworkType;
    }

    public boolean requiresCharging() {
        return requiresCharging;
    }

    public boolean requiresBatteryNotLow() {
        return requiresBatteryNotLow;
    }

    public boolean requiresStorageNotLow() {
        return requiresStorageNotLow;
    }
}
