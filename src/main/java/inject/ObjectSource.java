package inject;

/**
 * A {@link Provider} that gives the same object on every call.
 */
public interface ObjectSource extends Provider {
}
