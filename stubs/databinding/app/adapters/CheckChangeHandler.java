package app.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Stand-in for the checked-change listener of androidx.databinding.adapters.CompoundButtonBindingAdapter:
 * tells the binding's inverse listener that the check state changed.
 */
public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final InverseBindingListener listener;

    public CheckChangeHandler(InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the library's listener, this passes no change on to another checked-change
        // listener.
        listener.onChange();
    }
}
