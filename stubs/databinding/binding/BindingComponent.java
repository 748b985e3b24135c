package binding;

/** Stand-in for androidx.databinding.DataBindingComponent; the bindings are always given null. */
public interface BindingComponent {
}
