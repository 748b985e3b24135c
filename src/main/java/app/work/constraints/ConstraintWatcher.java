package app.work.constraints;

import U0.p_2;

import kotlinx.coroutines.flow.Flow;

/**
 * A watcher decides which work specs it applies to and supplies their tracking flow.
 */
public interface ConstraintWatcher {
    boolean matchesWorkSpec(p_2 workSpec);

    Flow createTrackingFlow(M0.e_2 constraints);
}
