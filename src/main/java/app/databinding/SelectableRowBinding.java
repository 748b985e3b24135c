package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.safety.DeviceRecord;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a row bound to a DeviceRecord and a selection flag. The setters are abstract so
 * each subclass sets its own dirty bits and requests a rebind.
 */
public abstract class SelectableRowBinding extends ViewDataBinding {
    public DeviceRecord item;
    public final LinearLayoutCompat leftButton;
    public final LinearLayoutCompat rightButton;
    /**
     * Boxed, so it can be null. DateItemBinding treats null as not selected.
     */
    public Boolean selected;
    
    public SelectableRowBinding(final DataBindingComponent bindingComponent, final View view, final LinearLayoutCompat leftButton, final LinearLayoutCompat rightButton) {
        super(bindingComponent, view, 0);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }
    
    public abstract void setItem(final DeviceRecord p0);
    
    public abstract void setSelected(final Boolean p0);
}
