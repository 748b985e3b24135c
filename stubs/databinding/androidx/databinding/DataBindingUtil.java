package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx.databinding.DataBindingUtil: inflates a layout and builds its binding. */
public final class DataBindingUtil {
    private static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** Inflates layoutId and returns the binding the app's mapper builds on it. */
    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Binds only the last child, while androidx binds all added roots and accepts a null
        // parent.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    static ViewDataBinding bind(View view, int layoutId) {
        return mapper.getDataBinder(view, layoutId);
    }
}
