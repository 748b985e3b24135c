/*
 * One switch with no logic; LocationTracker reads it before posting each fix.
 */
package app.safety;

public final class GeoSettings {
    /**
     * Plain mutable field; starts false until set.
     */
    public boolean enabled;
}
