package app.binding;

import androidx.databinding.DataBinderMapperImpl;

/** Stand-in for androidx.databinding.DataBindingUtil's mapper, read as mapper or binderMapper. */
public final class BindingComponents {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    public static final DataBinderMapperImpl binderMapper = mapper;

    private BindingComponents() {
    }
}
