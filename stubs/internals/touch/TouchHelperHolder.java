// Stand-in for material's internal touch-exploration holder (not public in the served library): only
// what the unused copy app/compat/TouchExplorationListener reads, so that it builds.
package touch;

/** Holds the end-icon delegate a touch-exploration change is for. */
public class TouchHelperHolder {
    public Object target;
}
