/*
 * Base for WorkManager constraint controllers: it keeps a tracker and turns it into a Flow through
 * ConstraintFlowBlock, while subclasses decide the stop reason and what tracker value counts as
 * constrained.
 */
package app.work.constraints;

import androidx.work.Constraints;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class ConstraintController implements ConstraintWatcher {
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Flow createTrackingFlow(Constraints constraints) {
        // The block receives this controller, so the flow can read the tracker, isConstrained and
        // getReason.
        ConstraintFlowBlock block = new ConstraintFlowBlock(this, null);
        return FlowKt.callbackFlow(block);
    }

    public abstract int getReason();

    public abstract boolean isConstrained(Object obj);
}
