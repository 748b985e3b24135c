package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.safety.DeviceRecord;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding the close button, the included device row binding, the list and a
 * DeviceRecord model; the count 1 passed up matches its one ObservableBoolean field.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final SelectableRowBinding deviceView;
    public final RecyclerView listView;
    public DeviceRecord model;
    public ObservableBoolean state;

    public RecyclerBindingBase(final DataBindingComponent bindingComponent, final View view, final AppCompatImageButton closeButton, final SelectableRowBinding deviceView, final RecyclerView listView) {
        super(bindingComponent, view, 1);
        this.closeButton = closeButton;
        this.deviceView = deviceView;
        this.listView = listView;
    }
}
