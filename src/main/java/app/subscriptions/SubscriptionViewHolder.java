package app.subscriptions;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CheckableItemBinding;

public final class SubscriptionViewHolder
        extends RecyclerView.ViewHolder {
    public final CheckableItemBinding binding;

    public SubscriptionViewHolder(SubscriptionsFragment fragment, CheckableItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // showActions stays as onCreate set it: this is set once per holder, with no reset on
        // rebind.
        binding.setSelected(fragment.showActions);
    }
}
