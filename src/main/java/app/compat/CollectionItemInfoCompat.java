/*
 * Wraps a platform CollectionItemInfo so callers can build one through a static factory and then
 * read it from the public field.
 */
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoCompat {

    public final AccessibilityNodeInfo.CollectionItemInfo info;

    public CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

    /**
     * Reorders the arguments for the platform obtain call: selected moves to the end, and the
     * heading flag is always passed as false.
     */
    public static CollectionItemInfoCompat obtain(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItemInfoCompat(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
