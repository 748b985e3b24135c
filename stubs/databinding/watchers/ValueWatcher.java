package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

/**
 * Stand-in for the text watcher of androidx.databinding.adapters.TextViewBindingAdapter: tells the
 * binding's inverse listener that the text changed.
 */
public final class ValueWatcher implements TextWatcher {
    public final int kind;
    public final InverseBindingListener listener;

    public ValueWatcher(int kind, InverseBindingListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The library's watcher also passes each call on to optional before, on and after
        // listeners, but this one only signals.
        listener.onChange();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
