/*
 * Handles the clicks on one accordion row's check box or button, bound to a group name or a
 * member's subscription id. The check boxes keep the fragment's groupViews and childKeys
 * selections, which the toolbar's bulk actions read. The buttons open the same editor and picker
 * as those actions, and their results are saved through BulkActionMenuListener.
 */
package subscriptionlist;

import android.view.View;
import android.widget.Checkable;

import app.dialogs.GroupEditDialog;
import app.safety.SubscriptionGroup;
import id.sydelix.oblelor.ui.fragments.subscriptions.ActiveSubscriptionsFrgm;

import java.util.ArrayList;

/**
 * The controls of an accordion row, chosen by kind: 0 a group's check box (selects the group named
 * key), 1 its edit button (the group editor for that group), 2 a member's check box (selects the
 * subscription id key), 3 its move button (the group picker for that member alone).
 */
public final class GroupRowListener implements View.OnClickListener {
    public final int kind;
    public final ActiveSubscriptionsFrgm fragment;
    public final String key;

    public GroupRowListener(int kind, ActiveSubscriptionsFrgm fragment, String key) {
        this.kind = kind;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Remove, then put back only if checked, so the map holds checked groups only.
                fragment.groupViews.remove(key);
                if (((Checkable) view).isChecked()) {
                    fragment.groupViews.put(key, Boolean.TRUE);
                }
                return;
            case 1:
                // The group's current name is passed as the argument, so kind 9 can drop the old
                // entry if the editor renames the group.
                new GroupEditDialog(key, (SubscriptionGroup) fragment.groupItems.get(key), new BulkActionMenuListener(fragment, 9, key))
                        .show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
                return;
            case 2:
                fragment.childKeys.remove(key);
                if (((Checkable) view).isChecked()) {
                    fragment.childKeys.add(key);
                }
                return;
            default: {
                // A one-id list lets the picker's move reuse the bulk move of kind 10.
                ArrayList<String> ids = new ArrayList<>();
                ids.add(key);
                BulkActionMenuListener.showPicker(fragment, ids);
            }
        }
    }
}
