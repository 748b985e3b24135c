/*
 * Declares the views of a checkable list row and the three values that fill it, and leaves change
 * tracking to a subclass. The constructor receives the views, and they stay fixed from then on.
 * entry, detail and selected are public fields that the abstract setters are meant to write;
 * assigning a field directly marks nothing dirty. inflate() builds an instance from the row layout
 * through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.safety.Contact;
import app.safety.SubscriptionRecord;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import id.sydelix.oblelor.R;

/**
 * Item row with a check box, remove and edit buttons and three texts.
 * CheckableItemDetailBinding.executeBindings() reads entry, detail and selected, and treats a null selected as
 * false.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final AppCompatImageButton removeButton;
    public final AppCompatImageButton editButton;
    public final AppCompatTextView titleText;
    public final ConstraintLayout row;
    public final AppCompatTextView dateText;
    public final AppCompatTextView detailText;
    /**
     * Supplies the request date shown in the row; CheckableItemDetailBinding parses it as ISO
     * text.
     */
    public SubscriptionRecord entry;
    /**
     * Supplies the surname, given name and email shown in the row.
     */
    public Contact detail;
    public Boolean selected;
    public CheckableItemBinding(DataBindingComponent component, View view, AppCompatCheckBox checkBox, AppCompatImageButton removeButton, AppCompatImageButton editButton, AppCompatTextView titleText, ConstraintLayout row, AppCompatTextView dateText, AppCompatTextView detailText) {
        // No observed values are passed up, and CheckableItemDetailBinding.onFieldChange() always returns
        // false to match.
        super(component, view, 0);
        this.checkBox = checkBox;
        this.removeButton = removeButton;
        this.editButton = editButton;
        this.titleText = titleText;
        this.row = row;
        this.dateText = dateText;
        this.detailText = detailText;
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The null component means the default binding component is used; the cast throws
        // ClassCastException if the layout's binding is of another type.
        return (CheckableItemBinding) DataBindingUtil.inflate(inflater, R.layout.cmp_request_subscription_item, parent, attachToParent, null);
    }

    /**
     * Implementations store the value and schedule a rebind of the views that depend on it.
     */
    public abstract void setEntry(SubscriptionRecord entry);

    public abstract void setDetail(Contact detail);

    public abstract void setSelected(Boolean selected);
}
