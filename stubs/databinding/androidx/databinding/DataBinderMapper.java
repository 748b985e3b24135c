package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Stand-in for androidx.databinding.DataBinderMapper: builds the binding of an inflated layout. */
public abstract class DataBinderMapper {
    /**
     * Takes no DataBindingComponent, unlike the androidx getDataBinder.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(View[] views, int layoutId);

    public List getDependencyMappers() {
        return Collections.emptyList();
    }
}
