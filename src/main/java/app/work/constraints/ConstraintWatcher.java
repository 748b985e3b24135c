/*
 * Contract for a constraint: whether a WorkSpec requires it, and a Flow tracking its state for
 * given constraints.
 */
package app.work.constraints;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.Flow;

public interface ConstraintWatcher {
    boolean matchesWorkSpec(WorkSpec workSpec);

    Flow createTrackingFlow(Constraints constraints);
}
