// Stand-in for androidx.transition's internal view helpers (not public in the served library): only
// what the unused copy in app/transition overrides, so that the copy builds.
package app.compat;

import android.view.View;

/** Transition alpha and visibility of a view, through the public View API. */
public class TransitionVisibilityBase {
    /**
     * These View methods are public only from API 29, and there is no fallback here for older
     * releases.
     */
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
