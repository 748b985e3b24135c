// Stand-in for a dependency-injection holder (see holders.Holder): referred to only by
// DependencyGraph's unused no-arg constructor, inspect and build.
package di;

public final class LazyHolder implements holders.Holder {
}
