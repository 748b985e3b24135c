// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// names, so that the copy builds.
package androidx.work;

/** The network a work request needs. */
public enum NetworkType {
    /**
     * The library's NOT_REQUIRED, METERED and NOT_ROAMING are missing here.
     */
    CONNECTED,
    UNMETERED
}
