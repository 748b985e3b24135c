/*
 * Reacts to touch-exploration changes by hiding or showing an auto-complete owner's view to
 * accessibility. Equality and hash code follow only the wrapped holder, so two listeners built
 * around equal holders are equal and hash alike.
 */
package app.compat;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import endicon.AutoCompleteHolder;
import touch.TouchHelperHolder;
import utils.EditTextUtils;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchHelperHolder holder;

    public TouchExplorationListener(TouchHelperHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener other = (TouchExplorationListener) o;
        return holder.equals(other.holder);
    }

    @Override
    public final int hashCode() {
        return holder.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The cast assumes that the holder's target is an AutoCompleteHolder; any other target
        // throws ClassCastException.
        AutoCompleteHolder owner = (AutoCompleteHolder) this.holder.target;
        AutoCompleteTextView textView = owner.textView;
        // With no text view, or with a read-only one, nothing is changed, so the view keeps
        // whatever importance it had.
        if (textView != null && !EditTextUtils.isReadOnly(textView)) {
            // The view is hidden while touch exploration is on.
            int importance = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            // Turning exploration off always sets importance to YES, not back to any earlier value
            // the view held.
            owner.view.setImportantForAccessibility(importance);
        }
    }
}
