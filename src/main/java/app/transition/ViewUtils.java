package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * View utility class for accessing newly added APIs in {@link View}.
 */
public abstract class ViewUtils {
    /**
     * Chosen once when the class loads and shared by every caller.
     */
    public static ViewUtilsBase IMPL;

    public static final PropertyCompat TRANSLATION_ALPHA;

    static {
        // From API 29 the View methods are public and called directly; older releases use the
        // catch-and-disable fallbacks.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsBase();
        }
        // the last argument picks the property implementation
        TRANSLATION_ALPHA = new PropertyCompat(Float.class, "translationAlpha", 5);
        new PropertyCompat(Rect.class, "clipBounds", 6);
    }

    /**
     * Like {@link View#setLeftTopRightBottom}
     */
    public static void setLeftTopRightBottom(@NonNull View view, int left, int top, int right,
            int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
