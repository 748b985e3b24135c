/*
 * Gives a view an oval outline over its full bounds, taken from its current width and height each
 * time the outline is asked for.
 */
package app.ui.auth;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The outline of a PIN dot: the circle (an oval for a view that is not square) over its bounds.
 */
public final class PinDotOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
