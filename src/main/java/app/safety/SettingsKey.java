/*
 * Settings keys, each carrying the fixed string given in its constructor.
 */
package app.safety;

public enum SettingsKey {
    GEO("geo"),
    MAP("map"),
    TIMERS("timers");

    /**
     * Lower-case form of the constant name, e.g. TIMERS gives "timers".
     */
    public final String label;

    SettingsKey(String str) {
        this.label = str;
    }
}
