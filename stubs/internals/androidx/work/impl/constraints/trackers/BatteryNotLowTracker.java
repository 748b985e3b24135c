// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// names, so that the copy builds.
package androidx.work.impl.constraints.trackers;

/** The battery-not-low tracker. */
public class BatteryNotLowTracker extends ConstraintTracker {
}
