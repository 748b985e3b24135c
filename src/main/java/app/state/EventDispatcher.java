package app.state;

import app.safety.Subscription;
import binding.BooleanValue;
import binding.ObservableString;

/**
 * The group edit form that dlg_subscription_group binds two-way: the group name and whether the
 * group sends SOS, with the subscription being edited.
 */
public final class EventDispatcher {
    public ObservableString name;
    public BooleanValue enabled;
    public Subscription subscription;
}
