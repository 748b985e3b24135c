// Stand-in for androidx.work, which is not served: only what the unused copy in app/work/constraints
// names, so that the copy builds.
package androidx.work.impl.model;

import androidx.work.Constraints;

/** A work spec: its constraints. */
public class WorkSpec {
    /**
     * This is null unless assigned, while the library's is never null.
     */
    public Constraints constraints;
}
