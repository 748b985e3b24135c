package app.safety;

public enum LayerType {
    GEO("geo"),
    MAP("map"),
    TIMERS("timers");

    /**
     * Lower-case form of the constant name, e.g. TIMERS gives "timers".
     */
    public final String label;

    LayerType(String str) {
        this.label = str;
    }
}
