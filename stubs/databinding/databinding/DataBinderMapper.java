package databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

import binding.BindingInflater;

/** Stand-in for androidx.databinding.DataBinderMapper: builds the binding of an inflated layout. */
public abstract class DataBinderMapper {
    public abstract BindingInflater getDataBinder(View view, int layoutId);

    public abstract BindingInflater getDataBinderForViews(View[] views, int layoutId);

    public List getDependencyMappers() {
        return Collections.emptyList();
    }
}
