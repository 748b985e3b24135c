// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package g2;

/** The empty coroutine context. */
public final class i_2 {
    public static final i_2 b = new i_2();
}
