/*
 * Binds the fragment's subscription entries to checkable rows, wiring each row's buttons to
 * confirmation dialogs and its checkbox to selection handling. The adapter keeps no data of its
 * own: the count and every row are read from fragment.items and fragment.selectedIds at each call.
 */
package app.subscriptions;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import app.databinding.CheckableItemBinding;
import app.databinding.CheckableItemDetailBinding;
import app.state.SubscriptionEntry;
import app.dialogs.ConfirmDialog;
import app.safety.SubscriptionRecord;
import selection.SelectionClickListener;

public final class SubscriptionsAdapter
        extends RecyclerView.Adapter<SubscriptionViewHolder> {
    public final SubscriptionsFragment fragment;

    public SubscriptionsAdapter(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() { return fragment.items.size(); }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        SubscriptionEntry item = fragment.items.get(position);
        SubscriptionRecord subscription = item.info;

        CheckableItemDetailBinding detailBinding = (CheckableItemDetailBinding) holder.binding;
        detailBinding.setDetail(item.contact);
        detailBinding.setEntry(subscription);

        // Pages with actions get two buttons, remove confirming and edit rejecting; other pages
        // get only edit, which revokes. New listeners are made on each bind so they capture this
        // row's record, not one from a recycled holder.
        if(fragment.showActions) {
            holder.binding.removeButton.setOnClickListener(new ActionClickListener(this, subscription, holder.binding, 0));
            holder.binding.editButton.setOnClickListener(new ActionClickListener(this, subscription, holder.binding, 1));
        } else {
            holder.binding.editButton.setOnClickListener(new ActionClickListener(this, subscription, holder.binding, 2));
        }

        // The checked state is set on every bind because a recycled holder would otherwise still
        // show the previous row's state.
        holder.binding.checkBox.setChecked(fragment.selectedIds.contains(subscription.id));

        holder.binding.checkBox.setOnClickListener(new SelectionClickListener(2, this, subscription));
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionViewHolder(fragment, CheckableItemBinding.inflate(fragment.getLayoutInflater(), parent, false));
    }

    public void showTextDialog(int res, Consumer<Void> action) {
        new ConfirmDialog(res, null, 2131952088, action, 2131951973, null).show(fragment.requireActivity().getSupportFragmentManager(), "text_dialog");
    }
}
