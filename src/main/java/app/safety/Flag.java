package app.safety;

public final class Flag {
    /**
     * Plain mutable field; starts false until set.
     */
    public boolean enabled;
}
