package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import binding.BindingComponent;
import binding.BindingInflater;
import binding.BooleanValue;

/**
 * Abstract base holding two buttons and their bar, plus two Y.h_2 state fields; the count 2 passed
 * up matches both.
 */
public abstract class DualButtonBinding extends BindingInflater {
    public static final int BINDING_VERSION;
    public final LinearLayoutCompat buttonBar;
    public final Button firstButton;
    public final Button secondButton;
    public BooleanValue state;
    public BooleanValue secondState;

    static {
        BINDING_VERSION = 0;
    }

    public DualButtonBinding(final BindingComponent bindingComponent, final View view, final Button firstButton, final Button secondButton, final LinearLayoutCompat buttonBar) {
        super(bindingComponent, view, 2);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
    }
}
