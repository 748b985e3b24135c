// Stand-in for a dependency-injection holder type that DependencyGraph names: its
// library is not served, and only the unused no-arg constructor, inspect and build refer to it.
package holders;

public interface Holder {
}
