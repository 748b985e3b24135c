package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.FormBinding2;
import databinding.FormBinding2Impl;

import app.safety.Contact;

import forms.GroupFormData;

import actions.PostTask;

import ui.InjectedFragment;
import ui.UserCardClickListener;
import ui.UserFieldValidator;
import ui.ActionCallback;

import Y.e_2;
import Y.i_2;
import Y.n_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import id.sydelix.oblelor.R;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;

/**
 * Form for editing the contact held in the shared device state. Nothing changes there until z
 * saves the copy.
 */
public class UserCardFrgm extends InjectedFragment {
    public GroupFormData viewModel;
    public Contact userInfo;
    public FormBinding2 binding;

    public final HashMap clickActions = new HashMap<>();
    public final ScheduledThreadPoolExecutor executor = new
            ScheduledThreadPoolExecutor(1);
    public ScheduledFuture pendingTask = null;

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        Contact contact = deviceApi.state.contact;
        String name = contact.name;
        String phone = contact.phone;
        String email = contact.email;

        // Work on a copy so edits are only kept when saved
        userInfo = new Contact(contact.id, contact.accountId, name, phone, email);

        // The three form fields start from the same values as the copy.
        viewModel = new GroupFormData();
        viewModel.name = new i_2(name);
        String v = userInfo.phone;
        viewModel.phone = new i_2(v);
        v = userInfo.email;
        viewModel.email = new i_2(v);

        // Each action index is tied to one button id. Keep the pairing when changing either side.
        HashMap associations = clickActions;
        associations.put(
                R.id.button_confirm, new UserFieldValidator(this, 0));
        associations.put(
                R.id.button_reset_values, new UserFieldValidator(this, 1));
        associations.put(
                R.id.button_cancel, new UserFieldValidator(this, 2));
    }

    @Override
    public final View y(LayoutInflater il, ViewGroup parent, Bundle savedInstanceState) {
        int version = FormBinding2.VERSION;
        DataBinderMapperImpl mapper = e_2.a;
        binding = (FormBinding2) n_2.i(
                il, R.layout.frgm_user_card, parent, false, null);

        FormBinding2Impl impl = (FormBinding2Impl) binding;
        impl.viewModel = viewModel;
        synchronized (impl) {
            // Set under the binding's own lock, like the other binding flags in these fragments.
            impl.dirtyFlags |= 0x40L;
        }
        impl.c(27);
        impl.n();

        binding.button.setOnClickListener(
                new UserCardClickListener(this, 0));

        // Each field gets its own callback bound to its matching input view. All three use the
        // same mode, 2.
        viewModel.name.a(new ActionCallback(
                this,
                binding.nameInput,
                2));

        viewModel.phone.a(new ActionCallback(
                this,
                binding.phoneInput,
                2));

        viewModel.email.a(new ActionCallback(
                this,
                binding.emailInput,
                2));

        binding.backButton.setOnClickListener(
                new UserCardClickListener(this, 1));


        return binding.f_2;
    }

    /**
     * A pending scheduled task is cancelled, with interruption, before the save, so it cannot
     * start after the contact is written.
     */
    @Override
    public final void z() {
        F = true;

        Future task = pendingTask;
        if (task != null) {

            task.cancel(true);
            pendingTask = null;
        }

        try {
            // The edited copy is saved, not the contact in the shared state. A JSON failure is
            // posted to the root view, so it is handled on the UI thread.
            deviceApi.saveContact(userInfo);
        } catch (JSONException e) {
            binding.f_2.post(new
                    PostTask(15, this, e));
        }
    }


}
