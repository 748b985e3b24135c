// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package Q0;

/** A network state: connected, validated, metered, not roaming. */
public class i_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean e;
}
