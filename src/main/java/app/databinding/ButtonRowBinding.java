package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding two buttons and their bar, plus one ObservableBoolean state field; the count 1 passed
 * up matches it.
 */
public abstract class ButtonRowBinding extends ViewDataBinding {
    public final LinearLayoutCompat buttonBar;
    public final Button firstButton;
    public final Button secondButton;
    public ObservableBoolean state;

    public ButtonRowBinding(final DataBindingComponent bindingComponent, final View view, final Button firstButton, final Button secondButton, final LinearLayoutCompat buttonBar) {
        super(bindingComponent, view, 1);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
    }
}
