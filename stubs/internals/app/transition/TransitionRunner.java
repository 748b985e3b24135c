// Stand-in for androidx.transition's internal transition runner (not public in the served library):
// only what the unused copy in app/transition calls, so that the copy builds.
package app.transition;

/** Something a paused transition can finish. */
public interface TransitionRunner {
    void finish();
}
