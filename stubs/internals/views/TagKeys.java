// Stand-in for androidx.core's internal view tag table (not public in the served library): only what
// the first commit's unused copy app/compat/TouchExplorationListener reads, so that it builds.
package views;

import java.util.WeakHashMap;

public final class TagKeys {
    public static final WeakHashMap<Object, Object> tags = new WeakHashMap<>();

    private TagKeys() {
    }
}
