/*
 * Holds a menu button, title view, action button, label, container and five included
 * ImageTextBinding rows, plus the mutable item and title that a subclass turns into text. Passing
 * 5 to super reserves five local observer slots, matching the field ids 0 to 4 handled in
 * MenuItemsBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.safety.Contact;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarMenuBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final LinearLayoutCompat container;
    /**
     * Not set by the constructor and may be null; MenuItemsBinding then sets the name and email
     * texts to null.
     */
    public Contact item;
    public final AppCompatTextView label;
    public final AppCompatImageButton menuButton;
    public final ImageTextBinding fifthItem;
    public final ImageTextBinding firstItem;
    public final ImageTextBinding fourthItem;
    public final ImageTextBinding secondItem;
    /**
     * Separate from titleView: MenuItemsBinding puts this string into its subtitle, while
     * titleView shows the contact's name.
     */
    public String title;
    public final ImageTextBinding thirdItem;
    public final AppCompatTextView titleView;
    
    public ToolbarMenuBinding(final DataBindingComponent bindingComponent, final View view, final AppCompatImageButton menuButton, final AppCompatTextView titleView, final AppCompatButton actionButton, final AppCompatTextView label, final LinearLayoutCompat container, final ImageTextBinding firstItem, final ImageTextBinding secondItem, final ImageTextBinding thirdItem, final ImageTextBinding fourthItem, final ImageTextBinding fifthItem) {
        super(bindingComponent, view, 5);
        this.menuButton = menuButton;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.label = label;
        this.container = container;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
    }
}
