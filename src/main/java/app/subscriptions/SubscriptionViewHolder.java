package app.subscriptions;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CheckableItemBinding;

public final class SubscriptionViewHolder
        extends RecyclerView.ViewHolder {
    public final CheckableItemBinding binding;

    public SubscriptionViewHolder(SubscriptionsFragment fragment, CheckableItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // showActions is final, so this is set once per holder and never needs resetting on
        // rebind.
        binding.setSelected(fragment.showActions);
    }
}
