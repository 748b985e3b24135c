// Stand-in for an androidx.work internal under its shrunk name (androidx.work is not served): only
// what the first commit's unused copy in app/work/constraints names, so that the copy builds.
package app.work.constraints;

/** The block of a constraint's tracking flow. */
public final class ConstraintFlowBlock {
    public ConstraintFlowBlock(ConstraintController controller, Object continuation) {
    }
}
