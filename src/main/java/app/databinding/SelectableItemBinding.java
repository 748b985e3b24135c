/*
 * Declares the check box, action button and title view of a selectable row, together with the
 * count and label that fill the title. The label has an abstract setter that a subclass turns into
 * a rebind, while the count is a bare field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final AppCompatImageButton actionButton;
    public final AppCompatTextView titleLabel;
    /**
     * No setter exists for this field, so assigning it alone marks nothing dirty; the new value is
     * shown on the next pass that some other change triggers.
     */
    public int state;
    public String label;
    public SelectableItemBinding(DataBindingComponent component, View view, AppCompatCheckBox checkBox, AppCompatImageButton actionButton, AppCompatTextView titleLabel) {
        super(component, view, 0);
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
    }
    public abstract void setLabel(String label);
}
