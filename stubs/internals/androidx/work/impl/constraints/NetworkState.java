// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// reads, so that the copy builds.
package androidx.work.impl.constraints;

/** A network state: connected, validated, metered, not roaming. */
public class NetworkState {
    private boolean isConnected;
    private boolean isValidated;
    private boolean isMetered;
    private boolean isNotRoaming;

    /**
     * The library sets these in its constructor, but here nothing sets them, so all four getters
     * always return false.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public boolean isValidated() {
        return isValidated;
    }

    public boolean isMetered() {
        return isMetered;
    }

    public boolean isNotRoaming() {
        return isNotRoaming;
    }
}
