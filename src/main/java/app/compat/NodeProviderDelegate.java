/*
 * Adapts an AndroidX node provider to the platform AccessibilityNodeProvider type so the platform
 * can query it. Node creation and focus lookups unwrap the compat node that the delegate returns.
 * Actions are forwarded unchanged, and no extra data is added.
 */
package app.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class NodeProviderDelegate extends AccessibilityNodeProvider {

    public final AccessibilityNodeProviderCompat delegate;

    public NodeProviderDelegate(AccessibilityNodeProviderCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // No extra data is added.
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null from the delegate is returned as null, because calling unwrap on it would throw a
        // NullPointerException.
        AccessibilityNodeInfoCompat holder = this.delegate.createAccessibilityNodeInfo(virtualViewId);
        if (holder == null) {
            return null;
        } else {
            return holder.unwrap();
        }
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // This search always returns null.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focusType) {
        // Follows the same null rule as node creation: when the delegate reports no focused node,
        // null goes back to the platform.
        AccessibilityNodeInfoCompat holder = this.delegate.findFocus(focusType);
        if (holder == null) {
            return null;
        } else {
            return holder.unwrap();
        }
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The delegate's boolean tells the platform whether the action was handled.
        return this.delegate.performAction(virtualViewId, action, arguments);
    }
}
