package androidx.databinding;

/** Stand-in for androidx.databinding.DataBindingComponent; the bindings are always given null. */
public interface DataBindingComponent {
}
