/*
 * Abstract holder for the registration form's views and variables: a root layout, a submit button,
 * six included input bindings, an ObservableBoolean state and a RegistrationForm view model.
 * FormBinding fills it from the mapped views and reads state and viewModel on each pass, while
 * InputListener reads the input text and the view model from it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import viewmodel.RegistrationForm;

public abstract class TextInputsBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
           
    public final InputFieldBinding firstInput;

    public final InputFieldBinding secondInput;

    public final InputFieldBinding thirdInput;

    public final AppCompatButton submitButton;

    public final InputFieldBinding fourthInput;

    public final InputFieldBinding fifthInput;

    public final InputFieldBinding sixthInput;

    public ObservableBoolean state;

    public RegistrationForm viewModel;

    public TextInputsBinding(DataBindingComponent bindings, View root, InputFieldBinding firstInput,
            InputFieldBinding secondInput, InputFieldBinding thirdInput, ConstraintLayout rootLayout,
            AppCompatButton submitButton, InputFieldBinding fourthInput, InputFieldBinding fifthInput,
            InputFieldBinding sixthInput) {
        // Reserves 13 observable slots, matching indices 0 to 12 in FormBinding.onFieldChange.
        super(bindings, root, 13);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
    }

}
