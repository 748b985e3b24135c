// Stand-in for androidx.transition's internal view properties (not public in the served library):
// only what the unused copy in app/transition names, so that the copy builds.
package app.transition;

/** A named property of a view. */
public final class PropertyCompat {
    public final Class<?> type;
    public final String name;

    public PropertyCompat(Class<?> type, String name, int kind) {
        this.type = type;
        this.name = name;
    }
}
