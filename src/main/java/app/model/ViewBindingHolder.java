package app.model;

import app.view.FragmentBinding;

public final class ViewBindingHolder {
    public final FragmentBinding binding;
    /**
     * Each holder creates its own pool, so pools are never shared between bindings.
     */
    public final ViewPool pool = new ViewPool(5);

    public ViewBindingHolder(FragmentBinding binding) {
        this.binding = binding;
    }
}
