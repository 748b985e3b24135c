package app.work.constraints;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class ConstraintController implements ConstraintWatcher {
    public final S0.f tracker;

    public ConstraintController(S0.f fVar) {
        this.tracker = fVar;
    }

    @Override
    public final Flow createTrackingFlow(M0.e_2 constraints) {
        // Each call builds a new flow around its own block for this controller.
        ConstraintFlowBlock block = new ConstraintFlowBlock(this, null);
        return FlowKt.callbackFlow(block);
    }

    public abstract int getMaxTrackedCount();

    public abstract boolean isConstraintMet(Object obj);
}
