/*
 * Abstract base for a header binding that holds a title text view and an action button, along with
 * the bound variables model, mode, summary and item. Subclasses supply the views and implement
 * setModel and setState, which store a value and schedule a rebind, as TimestampBinding does.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.safety.StateModel;
import app.safety.Contact;
import app.safety.UserLocation;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public static final int UNSET = 0;

    public final AppCompatImageButton actionButton;

    public final AppCompatTextView titleView;

    public UserLocation model;

    public int mode;

    public StateModel summary;

    public Contact item;

    public HeaderBinding(DataBindingComponent bindings, View root, AppCompatTextView titleView,
            AppCompatImageButton actionButton) {
        // Reserves zero observable slots, so no field can be registered and onFieldChange has
        // nothing to receive.
        super(bindings, root, 0);
        this.titleView = titleView;
        this.actionButton = actionButton;
    }

    public abstract void setModel(UserLocation model2);

    public abstract void setState(int state);

}
