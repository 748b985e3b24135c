/*
 * Holds the views of a layout with three buttons, a button bar, a constraint container and two
 * included input-field bindings. It also holds the nullable model flag and presenter that a
 * subclass reads when it binds. The constructor only stores the views it is handed. The 5 passed
 * to the superclass sets how many observable local fields a subclass may register;
 * ButtonsBindingImpl uses ids 0 to 4.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import databinding.LoginForm;

public abstract class ButtonsBindingBase extends ViewDataBinding {

    /**
     * Public and nullable; ButtonsBindingImpl treats a null model as false.
     */
    @Nullable
    public ObservableBoolean model;

    @Nullable
    public LoginForm presenter;

    public final Button firstButton;
    public final Button secondButton;
    public final LinearLayoutCompat buttonBar;
    public final ConstraintLayout container;
    public final InputFieldBinding firstInput;
    public final Button thirdButton;
    public final InputFieldBinding secondInput;

    public ButtonsBindingBase(DataBindingComponent bindingComponent, View root, Button firstButton,
                              Button secondButton, LinearLayoutCompat buttonBar, ConstraintLayout container,
                              InputFieldBinding firstInput, Button thirdButton, InputFieldBinding secondInput) {
        super(bindingComponent, root, 5);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonBar = buttonBar;
        this.container = container;
        this.firstInput = firstInput;
        this.thirdButton = thirdButton;
        this.secondInput = secondInput;
    }
}
