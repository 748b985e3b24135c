// Stand-in for androidx.core's internal accessibility node provider (its shrunk form is not served):
// only what the first commit's unused copy app/compat/NodeProviderDelegate calls, so that it builds.
package accessibility;

import android.os.Bundle;

import app.compat.NodeInfoHolder;

/** Gives the nodes of a view's virtual children. */
public abstract class AccessibilityDelegate {
    public abstract NodeInfoHolder getNodeHolder(int virtualViewId);

    public abstract NodeInfoHolder getFocusedNodeHolder(int focusType);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);
}
