package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the merged androidx.databinding.DataBinderMapperImpl that the data binding build
 * generates: it asks the app's mapper and the mappers that one depends on, in turn.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        addMapper(new id.sydelix.oblelor.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (Object dependency : mapper.getDependencyMappers()) {
            addMapper((DataBinderMapper) dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // Returns null once the listed mappers fail, while the androidx merged mapper then loads
        // feature-module mappers by name and tries again.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinderForViews(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
