/*
 * Checks an entered PIN for a known user. onCreate reads the profile contact, whose first and last
 * name become the label in onCreateView. Each digit appends to the inherited pin and refreshes the
 * indicators, and the fourth digit starts the check in the background.
 */
package id.sydelix.oblelor.ui.fragments.auth;

import app.safety.Contact;

import service.TaskSupplier;

import app.dialogs.ViewClickHandler;

import app.ui.auth.LoginResultConsumer;
import app.ui.auth.LoginErrorHandler;
import app.ui.auth.BasePinFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import id.sydelix.oblelor.R;

import java.util.concurrent.CompletableFuture;

public class EnterPinFrgm extends BasePinFragment {

    public Contact contact;

    @Override
    public final void updatePinDisplay() {
        for(int i = 0;i < binding.extraContainer.getChildCount(); i++){
            var color = i < pin.length()
                    ? R.color.enabled
                    : R.color.border;

            binding.extraContainer.getChildAt(i).setBackgroundColor(getResources().getColor(color, null));
        }
        // At four digits the loading flag is raised and TaskSupplier runs with this fragment on
        // the default async executor. Its result goes to LoginResultConsumer, and any failure goes
        // to LoginErrorHandler.
        if (pin.length() == 4) {
            loading.set(true);
            CompletableFuture.supplyAsync(new TaskSupplier(1, this))
                .thenAccept(new LoginResultConsumer(this, 1))
                .exceptionally(new LoginErrorHandler(this, 1));
        }
    }

    @Override
    public final void onDigitClicked(View view) {
        String digit = ((Button) view).getText().toString();
        pin += digit;
        updatePinDisplay();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = pinStore.profile.contact;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on onCreate having set contact; the fragment lifecycle calls onCreate before
        // onCreateView.
        binding.labelView.setText(contact.firstName + " " + contact.lastName);
        binding.secondIconButton.setOnClickListener(new ViewClickHandler(4, this));
        return view;
    }
}
