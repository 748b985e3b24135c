// Stand-in for a dependency-injection holder (see holders.Holder): referred to only by
// DependencyGraph's unused inspect.
package di;

public final class ResourceHolder implements holders.Holder {
}
