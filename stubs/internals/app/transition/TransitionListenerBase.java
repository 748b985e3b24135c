// Stand-in for androidx.transition's internal listener base (not public in the served library): the
// no-argument pause and resume the unused copy in app/transition overrides, on the
// library's public TransitionListenerAdapter.
package app.transition;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public abstract class TransitionListenerBase extends TransitionListenerAdapter {
    public void onTransitionPause() {
    }

    public void onTransitionResume() {
    }

    /**
     * The library's TransitionListenerAdapter does nothing here, but this calls the no-argument
     * version.
     */
    @Override
    public void onTransitionPause(Transition transition) {
        onTransitionPause();
    }

    @Override
    public void onTransitionResume(Transition transition) {
        onTransitionResume();
    }
}
