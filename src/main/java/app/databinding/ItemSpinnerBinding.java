package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding the action button, spinner and submit button, plus one ObservableBoolean state field;
 * the count 1 passed up matches that one field.
 */
public abstract class ItemSpinnerBinding extends ViewDataBinding {
    public final AppCompatImageButton actionButton;
    public final AppCompatSpinner spinner;
    public final AppCompatButton submitButton;
    public ObservableBoolean state;

    public ItemSpinnerBinding(final DataBindingComponent bindingComponent, final View view, final AppCompatImageButton actionButton, final AppCompatSpinner spinner, final AppCompatButton submitButton) {
        super(bindingComponent, view, 1);
        this.actionButton = actionButton;
        this.spinner = spinner;
        this.submitButton = submitButton;
    }
}
