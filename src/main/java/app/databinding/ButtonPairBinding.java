/*
 * Abstract data-binding base for a layout with two buttons, their bar, an action button and a
 * message view. The constructor only stores the views it is given. It declares no observable
 * fields, so zero is passed up as the count of fields to watch.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final LinearLayoutCompat buttonBar;
    public final Button firstButton;
    public final AppCompatTextView messageView;
    public final Button secondButton;

    public ButtonPairBinding(final DataBindingComponent bindingComponent, final View view, final Button firstButton, final Button secondButton, final LinearLayoutCompat buttonBar, final AppCompatButton actionButton, final AppCompatTextView messageView) {
        super(bindingComponent, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
        this.actionButton = actionButton;
        this.messageView = messageView;
    }
}
