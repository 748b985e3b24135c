// Stand-in for androidx.work's block of a constraint's tracking flow (androidx.work is not served): only
// what the unused copy in app/work/constraints names, so that the copy builds.
package app.work.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

/** The block of a constraint's tracking flow, given to the library's callbackFlow. */
public final class ConstraintFlowBlock implements Function2<ProducerScope<Object>, Continuation<? super Unit>, Object> {
    public ConstraintFlowBlock(ConstraintController controller, Object continuation) {
    }

    /**
     * This returns at once and sends nothing, while the library's block adds a tracker listener
     * and then awaits close.
     */
    @Override
    public Object invoke(ProducerScope<Object> scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
