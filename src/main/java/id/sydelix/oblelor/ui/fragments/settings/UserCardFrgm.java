/*
 * Edits a contact taken from the shared profile, using a form model whose three observable fields
 * start from the contact's values. onCreate copies the contact and maps three button IDs to
 * validator actions. onCreateView binds the model, attaches the click listeners and hooks a
 * callback to each field. onDestroy cancels any pending scheduled task, stops the single-thread
 * executor and saves the copied contact, posting an error runnable if saving raises JSONException.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.UserCardBinding;

import app.safety.Contact;

import app.model.UserCardForm;

import ui.ErrorRunnable;

import ui.InjectedFragment;
import ui.UserCardClickListener;
import ui.UserFieldValidator;
import ui.ActionCallback;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.sydelix.oblelor.R;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;

public class UserCardFrgm extends InjectedFragment {
    public UserCardForm viewModel;
    public Contact userInfo;
    public UserCardBinding binding;

    /**
     * Raw map from a button resource ID to the UserFieldValidator run for it; it is filled once in
     * onCreate with indexes 0, 1 and 2.
     */
    public final HashMap clickActions = new HashMap<>();
    public final ScheduledThreadPoolExecutor executor = new
            ScheduledThreadPoolExecutor(1);
    /**
     * Holds the latest task scheduled on executor, or null; onDestroy cancels it before shutting
     * the executor down.
     */
    public ScheduledFuture pendingTask = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Contact contact = deviceApi.profile.contact;
        String name = contact.firstName;
        String phone = contact.lastName;
        String email = contact.email;

        // Work on a copy so edits are only kept when saved
        userInfo = new Contact(contact.id, contact.accountId, name, phone, email);

        viewModel = new UserCardForm();
        // The fields are seeded in the order firstName, lastName, email. Each ObservableField
        // wraps its starting value, so later set calls notify the callbacks added in onCreateView.
        viewModel.rightValue = new ObservableField(name);
        String v = userInfo.lastName;
        viewModel.extraValue = new ObservableField(v);
        v = userInfo.email;
        viewModel.leftValue = new ObservableField(v);

        HashMap associations = clickActions;
        associations.put(
                R.id.button_confirm, new UserFieldValidator(this, 0));
        associations.put(
                R.id.button_reset_values, new UserFieldValidator(this, 1));
        associations.put(
                R.id.button_cancel, new UserFieldValidator(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater il, ViewGroup parent, Bundle savedInstanceState) {
        binding = (UserCardBinding) DataBindingUtil.inflate(
                il, R.layout.frgm_user_card, parent, false, null);

        UserCardBinding impl = binding;
        impl.model = viewModel;
        // Marks dirty bit 0x40 under the binding's monitor, then notifies and requests a rebind so
        // the layout reads the newly assigned model.
        synchronized (impl) {
            impl.dirtyBits |= 0x40L;
        }
        impl.notifyPropertyChanged(27);
        impl.requestRebind();

        binding.button.setOnClickListener(
                new UserCardClickListener(this, 0));

        // Each field gets its own ActionCallback tied to its matching option view, all with index
        // 2, so a change to any of the three is routed to this fragment.
        viewModel.rightValue.addOnPropertyChangedCallback(new ActionCallback(
                this,
                binding.rightOption,
                2));

        viewModel.extraValue.addOnPropertyChangedCallback(new ActionCallback(
                this,
                binding.extraOption,
                2));

        viewModel.leftValue.addOnPropertyChangedCallback(new ActionCallback(
                this,
                binding.leftOption,
                2));

        binding.confirmButton.setOnClickListener(
                new UserCardClickListener(this, 1));


        return binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Future task = pendingTask;
        if (task != null) {

            // Passing true interrupts the task if it is running; clearing the field afterwards
            // drops the reference.
            task.cancel(true);
            pendingTask = null;
        }
        // shutdown lets the executor stop once nothing is left queued.
        executor.shutdown();

        // saveContact runs on the thread calling onDestroy. On JSONException the error is posted
        // to the root view's message queue instead of being handled inline.
        try {
            deviceApi.saveContact(userInfo);
        } catch (JSONException e) {
            binding.root.post(new
                    ErrorRunnable(15, this, e));
        }
    }


}
