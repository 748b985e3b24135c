// Stand-in for a dependency-injection holder (see holders.Holder): referred to only by
// DependencyGraph's unused no-arg constructor.
package di;

public final class FloatHolder implements FloatProvider {
    public FloatHolder(float value) {
    }
}
