/*
 * Backs the groups accordion's ExpandableListView with the fragment's maps, which
 * SubscriptionsLoader fills on the main thread. groupKeys gives the group order and childItems
 * each group's members. groupViews and childKeys hold the checked groups and members. Ids are
 * positions, not stable ones, so notifyDataSetChanged after a reload rebinds every row. Each bound
 * row gets fresh GroupRowListeners that write the selection back to the fragment.
 */
package subscriptionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.databinding.ListItemBinding;
import app.databinding.SelectableItemBinding;
import app.state.SubscriptionEntry;
import androidx.databinding.DataBindingUtil;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.subscriptions.ActiveSubscriptionsFrgm;

import java.util.ArrayList;

/**
 * The groups accordion: a row per group (cmp_subscription_group_title: check box, "name (count)",
 * edit button) holding a row per member (cmp_subscription_item: check box, name, e-mail, date of
 * acceptance, move button), read from the fragment's groupKeys and childItems.
 */
public final class GroupListAdapter extends BaseExpandableListAdapter {
    public final ActiveSubscriptionsFrgm fragment;

    public GroupListAdapter(ActiveSubscriptionsFrgm fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount() {
        return fragment.groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getMembers(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.groupKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMembers(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row's binding is read back from the tag that data binding stored on its root
        // view when inflating.
        SelectableItemBinding binding = convertView == null
                ? (SelectableItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cmp_subscription_group_title, parent, false, null)
                : (SelectableItemBinding) convertView.getTag(R.id.dataBinding);
        String name = (String) getGroup(groupPosition);
        // state carries the member count shown beside the group name.
        binding.state = getChildrenCount(groupPosition);
        binding.setLabel(name);
        // Pending bindings run now rather than on the next frame, so a recycled row never briefly
        // shows its old group.
        binding.executePendingBindings();
        // Focusable controls would take the row's clicks, which open and close the group.
        binding.checkBox.setFocusable(false);
        // The check state is restored from groupViews; otherwise a recycled view would keep
        // another row's check.
        binding.checkBox.setChecked(fragment.groupViews.containsKey(name));
        binding.checkBox.setOnClickListener(new GroupRowListener(0, fragment, name));
        binding.actionButton.setFocusable(false);
        binding.actionButton.setOnClickListener(new GroupRowListener(1, fragment, name));
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListItemBinding binding = convertView == null
                ? (ListItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cmp_subscription_item, parent, false, null)
                : (ListItemBinding) convertView.getTag(R.id.dataBinding);
        SubscriptionEntry member = (SubscriptionEntry) getChild(groupPosition, childPosition);
        String id = member.info.id;
        binding.entry = member.info;
        binding.detail = member.contact;
        // Forces every binding expression to be re-evaluated for the newly assigned entry and
        // detail.
        binding.invalidateAll();
        binding.executePendingBindings();
        binding.checkBox.setFocusable(false);
        // A member shows as checked while its id is in childKeys. A member listed in two groups
        // shows the same check in both.
        binding.checkBox.setChecked(fragment.childKeys.contains(id));
        binding.checkBox.setOnClickListener(new GroupRowListener(2, fragment, id));
        binding.button.setFocusable(false);
        binding.button.setOnClickListener(new GroupRowListener(3, fragment, id));
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the list the loader stored for that group name. A group without members still has an
     * empty list, because the loader creates one for every group.
     */
    public ArrayList<SubscriptionEntry> getMembers(int groupPosition) {
        return (ArrayList<SubscriptionEntry>) fragment.childItems.get(fragment.groupKeys.get(groupPosition));
    }
}
