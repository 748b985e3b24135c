package app.dialogs;

public abstract class BaseSettingsDialog extends e0.o_2 {
    /**
     * Returns a new builder on each call; callers configure it and build once.
     */
    public final k1.b_2 createDialogBuilder() {
        return new k1.b_2(j());
    }
}
