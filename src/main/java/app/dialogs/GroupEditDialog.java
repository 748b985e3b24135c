package app.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.databinding.ProgressBindingImpl;
import app.databinding.SwitchBindingBase;
import app.databinding.SwitchBindingImpl;
import app.safety.SubscriptionGroup;
import app.safety.TransmitSignals;
import app.state.GroupEditForm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Edits one group: its name, enabled switch and subscription ids. Saving hands onSave a SubscriptionMap with
 * a single entry.
 */
public final class GroupEditDialog extends BaseSettingsDialog {
    public final GroupEditForm formState;
    public final Consumer onSave;

    /**
     * With a null subscription, name is ignored and the form starts empty: name "", enabled true,
     * no subscription ids. Otherwise the form takes the given name and the switch mirrors signals.sos. The given
     * subscription is kept, so its subscription ids are reused on save.
     */
    public GroupEditDialog(String name, SubscriptionGroup subscription, Consumer consumer) {
        GroupEditForm form = new GroupEditForm();
        ObservableField observableString = new ObservableField("");
        form.name = observableString;
        ObservableBoolean booleanValue = new ObservableBoolean(true);
        form.enabled = booleanValue;
        form.subscription = new SubscriptionGroup(new ArrayList<>(), new TransmitSignals(true));
        this.formState = form;
        if (subscription != null) {
            observableString.set(name);
            booleanValue.set(subscription.signals.sos);
            this.formState.subscription = subscription;
        }
        this.onSave = consumer;
    }

    @Override
    public final Dialog createDialog() {
        LayoutInflater layoutInflater = layoutInflater();
        SwitchBindingBase switchBindingBase = (SwitchBindingBase) DataBindingUtil.inflate(layoutInflater, 2131492926, null, false, null);
        ProgressBindingImpl inflate = ProgressBindingImpl.inflate(layoutInflater());
        GroupEditForm form = this.formState;
        SwitchBindingImpl switchBindingImpl = (SwitchBindingImpl) switchBindingBase;
        // The form state is attached to the binding and its variable is marked dirty under the
        // binding's lock. A rebind is then requested so the views show the current values.
        switchBindingImpl.formState = form;
        synchronized (switchBindingImpl) {
            switchBindingImpl.dirtyFlags |= 4L;
        }
        switchBindingImpl.notifyPropertyChanged(7);
        switchBindingImpl.requestRebind();
        inflate.setProgress(2131951718);
        AlertDialog.Builder createDialogBuilder = createDialogBuilder();
        View root = inflate.root;
        createDialogBuilder.setCustomTitle(root);
        createDialogBuilder.setView(switchBindingBase.root);
        // No click handler is given here. The positive button is wired at show time, so a failed
        // name check leaves the dialog open.
        createDialogBuilder.setPositiveButton(2131951700, null);
        createDialogBuilder.setNegativeButton(2131951690, null);
        AlertDialog alertDialog = createDialogBuilder.create();
        alertDialog.setOnShowListener(new GroupDialogShowListener(this, alertDialog, 0));
        return alertDialog;
    }
}
