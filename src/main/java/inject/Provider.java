/*
 * A single get method; callers in the graph cast its result to the type they need.
 */
package inject;

/**
 * Supplies one object of the graph.
 */
public interface Provider {
    Object get();
}
