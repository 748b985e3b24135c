/*
 * Looks up a view by id below a root view, without ever matching the root itself.
 */
package work;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view lookup for the screens that inflate a layout by hand and check its views one by one.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The view with this id among the descendants of root (not root itself), or null. */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // Searches each direct child's subtree in child order and returns the first hit. A root
        // that is not a group, or that has no children, gives null.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
