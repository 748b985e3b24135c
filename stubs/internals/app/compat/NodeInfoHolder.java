// Stand-in for androidx.core's internal accessibility node wrapper (its shrunk form is not served):
// only what the first commit's unused copy app/compat/NodeProviderDelegate reads, so that it builds.
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

/** A platform accessibility node. */
public final class NodeInfoHolder {
    public final AccessibilityNodeInfo info;

    public NodeInfoHolder(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
