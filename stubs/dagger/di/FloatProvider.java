// Stand-in for a dependency-injection holder type (see holders.Holder): referred to only by
// DependencyGraph's unused build.
package di;

public interface FloatProvider {
}
