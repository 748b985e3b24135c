package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding two buttons and their bar, plus two ObservableBoolean state fields; the count 2 passed
 * up matches both.
 */
public abstract class DualButtonBinding extends ViewDataBinding {
    public final LinearLayoutCompat buttonBar;
    public final Button firstButton;
    public final Button secondButton;
    public ObservableBoolean state;
    public ObservableBoolean secondState;

    public DualButtonBinding(final DataBindingComponent bindingComponent, final View view, final Button firstButton, final Button secondButton, final LinearLayoutCompat buttonBar) {
        super(bindingComponent, view, 2);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
    }
}
