package app.subscriptions;

/**
 * Base of the groups accordion (ActiveSubscriptionsFrgm): the subscription screens' base under the
 * name that screen uses. The group picker's target of the same name is a Consumer of the picked
 * group name (GroupPickerDialog.groupSource).
 */
public abstract class GroupSource extends BaseFragment {
}
