// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package M0;

/** The network a work request needs. */
public enum x_2 {
    CONNECTED,
    UNMETERED
}
