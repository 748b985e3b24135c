/*
 * Plain holder for two observables and the group being edited; every field starts null, and
 * nothing here keeps them in step.
 */
package app.state;

import app.safety.SubscriptionGroup;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * The group edit form that dlg_subscription_group binds two-way: the group name and whether the
 * group sends SOS, with the subscription being edited.
 */
public final class GroupEditForm {
    public ObservableField name;
    public ObservableBoolean enabled;
    public SubscriptionGroup subscription;
}
