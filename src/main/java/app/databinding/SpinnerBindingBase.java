/*
 * Holds one spinner view for a layout binding; the 0 passed to the superclass means it registers
 * no observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBindingBase extends ViewDataBinding {

    public final AppCompatSpinner spinner;

    public SpinnerBindingBase(DataBindingComponent bindingComponent, View root, AppCompatSpinner spinner) {
        super(bindingComponent, root, 0);
        this.spinner = spinner;
    }
}
