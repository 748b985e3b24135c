package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding two buttons, their bar, an action button and a message view, plus one
 * ObservableBoolean state field; the count 1 passed up matches it.
 */
public abstract class TextButtonRowBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final LinearLayoutCompat buttonBar;
    public final Button firstButton;
    public final AppCompatTextView messageView;
    public final Button secondButton;
    public ObservableBoolean state;

    public TextButtonRowBinding(final DataBindingComponent bindingComponent, final View view, final Button firstButton, final Button secondButton, final LinearLayoutCompat buttonBar, final AppCompatButton actionButton, final AppCompatTextView messageView) {
        super(bindingComponent, view, 1);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
        this.actionButton = actionButton;
        this.messageView = messageView;
    }
}
