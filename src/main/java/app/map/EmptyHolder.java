/*
 * A stateless class with one shared instance, INSTANCE, created when the class loads.
 */
package app.map;

public final class EmptyHolder {

    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
