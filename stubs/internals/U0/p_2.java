// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package U0;

/** A work spec: its constraints. */
public class p_2 {
    public M0.e_2 j;
}
