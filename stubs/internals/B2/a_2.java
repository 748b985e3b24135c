// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package B2;

/** What a flow does when its buffer is full. */
public enum a_2 {
    SUSPEND
}
