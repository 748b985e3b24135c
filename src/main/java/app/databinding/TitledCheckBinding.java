/*
 * Declares a row with a button, a check box and a text view, plus a subscription record and
 * contact as plain fields. No setter is declared here, so nothing in this type marks a change or
 * requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;

import app.safety.Contact;
import app.safety.SubscriptionRecord;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitledCheckBinding extends ViewDataBinding {
    public final AppCompatImageButton button;
    public final AppCompatCheckBox checkBox;
    public final TextView textView;
    /**
     * Assigning these fields directly schedules nothing; the views change only on a pass triggered
     * elsewhere.
     */
    public SubscriptionRecord entry;
    public Contact detail;
    public TitledCheckBinding(DataBindingComponent component, View root, AppCompatImageButton button, AppCompatCheckBox checkBox, TextView textView) {
        // Passes 0, like the item bindings whose onFieldChange() always returns false.
        super(component, root, 0);
        this.button = button;
        this.checkBox = checkBox;
        this.textView = textView;
    }
}
