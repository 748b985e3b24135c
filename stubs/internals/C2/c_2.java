// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package C2;

/** A flow built from a block. */
public class c_2 {
    public c_2(Object block, Object context, int capacity, B2.a_2 overflow) {
    }
}
