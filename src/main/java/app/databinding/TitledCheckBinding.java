package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;

import app.safety.Contact;
import app.safety.DeviceInfo;
import binding.BindingComponent;
import binding.BindingInflater;

public abstract class TitledCheckBinding extends BindingInflater {
    public final AppCompatImageButton button;
    public final AppCompatCheckBox checkBox;
    public final TextView textView;
    public DeviceInfo entry;
    public Contact detail;
    public TitledCheckBinding(BindingComponent component, View root, AppCompatImageButton button, AppCompatCheckBox checkBox, TextView textView) {
        // Passes 0, like the item bindings whose m() always returns false.
        super(component, root, 0);
        this.button = button;
        this.checkBox = checkBox;
        this.textView = textView;
    }
    public static final int noFlag = 0;
}
