package app.transition;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

/**
 * Listener that removes or re-adds a view in an overlay as a transition pauses, resumes and ends.
 *
 * Used when a view is to be shown in an overlay during a Transition.
 */
public final class OverlayTransitionListener extends TransitionListenerBase {

    public final FrameLayout overlay;

    public final View placeholder;

    public final TransitionRunner callback;

    public final View movingView;

    public OverlayTransitionListener(TransitionRunner callback, @NonNull FrameLayout overlay, @NonNull View movingView
            , @NonNull View placeholderView) {
        this.callback = callback;
        this.overlay = overlay;
        this.movingView = movingView;
        this.placeholder = placeholderView;
    }

    @Override
    public final void onTransitionPause() {
        // Pausing takes the moving view out of the overlay; resuming puts it back.
        overlay.getOverlay().remove(movingView);
    }

    @Override
    public final void onTransitionResume() {
        // If the view gained a parent while paused, the runner is finished instead of re-adding
        // the view.
        if (movingView.getParent() == null) {
            overlay.getOverlay().add(movingView);
        } else {
            callback.finish();
        }
    }

    @Override
    public final void onTransitionEnd(@NonNull Transition Transition) {
        // Clears the placeholder tag and unregisters, so no later callbacks reach this listener.
        placeholder.setTag(2131296715, null);
        overlay.getOverlay().remove(movingView);
        Transition.removeListener(this);
    }
}
