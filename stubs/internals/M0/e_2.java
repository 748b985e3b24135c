// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package M0;

/** A work request's constraints. */
public class e_2 {
    public x_2 a;
    public boolean c;
    public boolean e;
    public boolean f;
}
