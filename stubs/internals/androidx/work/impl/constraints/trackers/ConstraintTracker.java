// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// names, so that the copy builds.
package androidx.work.impl.constraints.trackers;

/** A constraint tracker. */
public class ConstraintTracker {
}
