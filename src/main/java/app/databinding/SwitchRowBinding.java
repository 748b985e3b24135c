package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Abstract base holding left and right buttons, the switch and its row, plus one ObservableBoolean state
 * field; the count 1 passed up matches it.
 */
public abstract class SwitchRowBinding extends ViewDataBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final LinearLayoutCompat rowLayout;
    public final SwitchCompat switchView;
    public ObservableBoolean state;

    public SwitchRowBinding(final DataBindingComponent bindingComponent, final View view, final Button leftButton, final SwitchCompat switchView, final Button rightButton, final LinearLayoutCompat rowLayout) {
        super(bindingComponent, view, 1);
        this.leftButton = leftButton;
        this.switchView = switchView;
        this.rightButton = rightButton;
        this.rowLayout = rowLayout;
    }
}
