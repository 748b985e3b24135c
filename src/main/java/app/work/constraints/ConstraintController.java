package app.work.constraints;

import g2.i_2;

public abstract class ConstraintController implements ConstraintWatcher {
    public final S0.f tracker;

    public ConstraintController(S0.f fVar) {
        this.tracker = fVar;
    }

    @Override
    public final C2.c_2 createTrackingFlow(M0.e_2 constraints) {
        // Each call builds a new flow around its own block for this controller.
        ConstraintFlowBlock block = new ConstraintFlowBlock(this, null);
        return new C2.c_2(block, i_2.b, -2, B2.a_2.SUSPEND);
    }

    public abstract int getMaxTrackedCount();

    public abstract boolean isConstraintMet(Object obj);
}
