package app.work.constraints;

import B2.s_2;
import B2.t_2;

public final class ConstraintEmitter {
    public final ConstraintController tracker;
    public final t_2 callback;

    public ConstraintEmitter(ConstraintController constraintController, t_2 callback) {
        this.tracker = constraintController;
        this.callback = callback;
    }

    // Sends the state for the given tracker value to the callback channel.
    public final void emit(Object obj) {
        Q0.c_2 state;
        ConstraintController controller = this.tracker;
        // A met constraint carries the controller's count; otherwise the shared Q0.a_2.a instance
        // is sent.
        if (controller.isConstraintMet(obj)) {
            state = new Q0.b_2(controller.getMaxTrackedCount());
        } else {
            state = Q0.a_2.a;
        }
        // callback must be an s_2, or this cast throws.
        s_2 channel = (s_2) this.callback;
        channel.i(state);
    }
}
