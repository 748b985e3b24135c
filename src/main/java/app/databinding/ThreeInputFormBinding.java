/*
 * Declares a form screen with a back button, a confirm button and three included input bindings
 * arranged in a linear layout, plus the form model behind them. FieldCallback reads the text of
 * each input and writes it into the matching value of the model.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.UserCardForm;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeInputFormBinding extends ViewDataBinding {
    public final AppCompatImageButton button;
    public final AppCompatButton confirmButton;
    /**
     * An included input binding whose text FieldCallback copies into the model's left value.
     */
    public final InputFieldBinding leftOption;
    public final InputFieldBinding rightOption;
    public final LinearLayoutCompat optionsLayout;
    /**
     * An included input binding that receives any FieldCallback index other than 0 or 1.
     */
    public final InputFieldBinding extraOption;
    /**
     * FieldCallback drops typed text while this is null.
     */
    public UserCardForm model;
    public ThreeInputFormBinding(DataBindingComponent component, View root, AppCompatImageButton button, AppCompatButton confirmButton, InputFieldBinding leftOption, InputFieldBinding rightOption, LinearLayoutCompat optionsLayout, InputFieldBinding extraOption) {
        // The 6 passed up matches localIndex cases 0 to 5 in UserCardBinding.onFieldChange(). Cases 0, 2 and 3
        // track the right, extra and left values of model.
        super(component, root, 6);
        this.button = button;
        this.confirmButton = confirmButton;
        this.leftOption = leftOption;
        this.rightOption = rightOption;
        this.optionsLayout = optionsLayout;
        this.extraOption = extraOption;
    }
}
