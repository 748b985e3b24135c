/*
 * Carries out the groups accordion's actions. Each instance is bound to a fragment and a kind, and
 * serves as a future's consumer, a dialog's callback or a main-thread runnable. Edits never change
 * the accordion's own maps: copyGroups copies the server's group config, the action edits the
 * copy, and save sends it whole through the subscription manager. A reload runs
 * SubscriptionsLoader kind 2 on a pool thread, then kind 8 hops to the main thread to install or
 * refresh the list adapter.
 */
package subscriptionlist;

import android.os.Handler;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.dialogs.GroupEditDialog;
import app.dialogs.GroupPickerDialog;
import app.safety.SubscriptionGroup;
import app.safety.SubscriptionMap;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.subscriptions.ActiveSubscriptionsFrgm;
import tasks.FailureHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * The groups accordion's actions, chosen by kind (the pager's bulk actions are
 * app.subscriptions.BulkActionMenuListener). 0 reloads the accordion (SUBSCRIPTION_UPDATED); the
 * toolbar menu's 4 opens the group editor for a new group, 5 the group picker for the checked
 * members, 6 deletes the checked groups (their members fall back to "other") and 7 reloads the
 * subscriptions and groups from the server; 8 ends a load on the main thread. 9 saves what the
 * group editor gives (argument: the group's name before editing, null for a new group) and 10
 * moves the members whose subscription ids are in argument into the group the picker gives. The
 * groups are saved whole (POST /subscriptions/config); the server's update then reloads the
 * accordion through kind 0.
 */
public final class BulkActionMenuListener implements Consumer, Runnable {
    public final ActiveSubscriptionsFrgm fragment;
    public final int kind;
    public final Object argument;

    public BulkActionMenuListener(ActiveSubscriptionsFrgm fragment, int kind) {
        this(fragment, kind, null);
    }

    public BulkActionMenuListener(ActiveSubscriptionsFrgm fragment, int kind, Object argument) {
        this.fragment = fragment;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0:
                // isVisible is set here and cleared in run once the list is updated. A failed load
                // goes to FailureHandler kind 11.
                fragment.isVisible.set(true);
                CompletableFuture.runAsync(new SubscriptionsLoader(fragment, 2))
                        .thenAccept(new BulkActionMenuListener(fragment, 8))
                        .exceptionally(new FailureHandler(11));
                return;
            case 4:
                // An empty name and a null group open the editor blank. Kind 9 then has no
                // argument, so it removes nothing before adding the new group.
                new GroupEditDialog("", null, new BulkActionMenuListener(fragment, 9))
                        .show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
                return;
            case 5:
                // childKeys holds the checked member ids. With none checked, the user is asked to
                // select first.
                if (fragment.childKeys.isEmpty()) {
                    Toast.makeText(fragment.requireActivity(), R.string.select_first, Toast.LENGTH_LONG).show();
                    return;
                }
                // The picker gets a copy of the selection, so later check box changes don't alter
                // which ids move.
                showPicker(fragment, new ArrayList<String>(fragment.childKeys));
                return;
            case 6: {
                if (fragment.groupViews.isEmpty()) {
                    Toast.makeText(fragment.requireActivity(), R.string.select_first, Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, SubscriptionGroup> groups = copyGroups(fragment);
                // Dropping the checked names from the copy deletes those groups. Their members
                // then belong to no group, so the next load places them under "other".
                groups.keySet().removeAll(fragment.groupViews.keySet());
                // The selection is cleared at once, since the deleted groups won't appear in the
                // reloaded accordion.
                fragment.groupViews.clear();
                save(fragment, groups);
                return;
            }
            case 7:
                fragment.subscriptionManager.refreshAll();
                return;
            case 8:
                // Kind 8 ignores the load's void result on the pool thread and re-posts itself, so
                // run touches the views only on the main thread.
                new Handler(Looper.getMainLooper()).post(this);
                return;
            case 9: {
                Map<String, SubscriptionGroup> groups = copyGroups(fragment);
                // Removing the old name first makes a rename replace the group. Editing "A" into
                // "B" drops "A" and adds "B"; if the name is unchanged, putAll puts the edited
                // group back under it.
                if (argument != null) {
                    groups.remove(argument);
                }
                groups.putAll(((SubscriptionMap) object).groups);
                save(fragment, groups);
                return;
            }
            default: {
                // A null pick saves nothing.
                if (object == null) {
                    return;
                }
                Map<String, SubscriptionGroup> groups = copyGroups(fragment);
                ArrayList<String> ids = (ArrayList<String>) argument;
                // Ids are first taken out of every group, so each moved member ends up only in the
                // picked group. Moving id x from A to B leaves A without x and B with it.
                for (SubscriptionGroup group : groups.values()) {
                    group.subscriptionIds.removeAll(ids);
                }
                SubscriptionGroup target = groups.get(object);
                // A picked name missing from the server config is a group shown only in the
                // accordion, such as "other". A new empty group is made for it, with the accordion
                // group's signals.
                if (target == null) {
                    target = (SubscriptionGroup) fragment.groupItems.get(object);
                    target = new SubscriptionGroup(new ArrayList(), target.signals);
                    groups.put((String) object, target);
                }
                target.subscriptionIds.addAll(ids);
                // The moved ids are unchecked, because their rows are rebuilt under the new group.
                fragment.childKeys.removeAll(ids);
                save(fragment, groups);
            }
        }
    }

    /** Kind 8 on the main thread: the list gets its adapter or is redrawn, and the loader goes. */
    @Override
    public void run() {
        // On the first load the list has no adapter yet, so it gets one. Later loads reuse the
        // adapter and only redraw from the fragment's updated maps.
        ExpandableListView list = fragment.binding.list;
        GroupListAdapter adapter = (GroupListAdapter) list.getExpandableListAdapter();
        if (adapter == null) {
            list.setAdapter(new GroupListAdapter(fragment));
        } else {
            adapter.notifyDataSetChanged();
        }
        fragment.isVisible.set(false);
    }

    /** Opens the group picker over the accordion's groups; the pick moves the members ids. */
    public static void showPicker(ActiveSubscriptionsFrgm fragment, ArrayList<String> ids) {
        GroupPickerDialog picker = new GroupPickerDialog();
        // The picker lists the accordion's group names, "other" included, in the accordion's
        // order.
        picker.items = new ArrayList(fragment.groupKeys);
        picker.groupSource = new BulkActionMenuListener(fragment, 10, ids);
        picker.show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
    }

    /** The groups as the server has them, each with its own copy of the subscription ids. */
    public static Map<String, SubscriptionGroup> copyGroups(ActiveSubscriptionsFrgm fragment) {
        Map<String, SubscriptionGroup> groups = new LinkedHashMap<>();
        // A config not loaded yet leaves the copy empty.
        SubscriptionMap config = fragment.subscriptionManager.stateStore.subscriptionMap;
        if (config != null) {
            for (Map.Entry<String, SubscriptionGroup> group : ((Map<String, SubscriptionGroup>) config.groups).entrySet()) {
                // The id lists are copied, so edits leave the stored config unchanged until the
                // server answers. The signals object is shared, not copied.
                groups.put(group.getKey(), new SubscriptionGroup(new ArrayList(group.getValue().subscriptionIds), group.getValue().signals));
            }
        }
        return groups;
    }

    public static void save(ActiveSubscriptionsFrgm fragment, Map<String, SubscriptionGroup> groups) {
        // Only failures are handled here. Success shows up as the server's update, which reloads
        // the accordion through kind 0.
        fragment.subscriptionManager.updateConfig(new SubscriptionMap(groups))
                .exceptionally(new FailureHandler(11));
    }
}
