/*
 * Handles view clicks for several dialogs and fragments, and kind chooses both the branch and the
 * type that target is cast to. The username dialog kinds mark the dialog busy, start an
 * asynchronous request and pass success and failure to callback objects. The group dialog kinds
 * build or pick a value, hand it to the dialog's consumer and dismiss the dialog. The remaining
 * kinds start login or registration chains, navigate, go back or open a new username dialog.
 */
package app.dialogs;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.core.UserManager;
import app.core.SubscriptionConsumer;
import app.core.SubscriptionManager;
import errors.BadResponseErrorCode;
import viewmodel.RegistrationForm;
import app.oblelor.handlers.CallbackConsumer;
import app.oblelor.handlers.ExceptionHandler;
import androidx.navigation.fragment.NavHostFragment;
import app.safety.DebugLog;
import app.safety.SubscriptionGroup;
import app.safety.SubscriptionMap;
import app.safety.TransmitSignals;
import app.state.GroupEditForm;
import app.subscriptions.GroupSubscriptionAction;
import app.subscriptions.SubscriptionsFragment;
import app.ui.auth.LoginErrorHandler;
import app.ui.auth.LoginResultConsumer;
import app.ui.auth.PinUpdateTask;
import app.ui.auth.RegistrationResultConsumer;

import android.view.View;
import android.widget.Toast;

import id.sydelix.oblelor.SmwApp;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;
import id.sydelix.oblelor.ui.fragments.settings.MCDoneFrmg;
import id.sydelix.oblelor.ui.fragments.subscriptions.ActiveSubscriptionsFrgm;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 9 have their own branches; any other kind does nothing.
        switch (this.kind) {
            case 0:
                UsernameInputDialog usernameInputDialog = (UsernameInputDialog) this.target;
                // Disabling the button first stops repeat clicks while the check is pending;
                // CallbackConsumer kind 2 takes the result and ExceptionHandler kind 5 takes any
                // failure.
                usernameInputDialog.setBusy(true);
                try {
                    // lets the catch clause below compile; the call does not declare this exception
                    if (false) {
                        throw (JSONException) null;
                    }
                    usernameInputDialog.subscriptionApi.checkUsername((String) usernameInputDialog.username.value).thenAccept(new CallbackConsumer(2, usernameInputDialog)).exceptionally(new ExceptionHandler(5, usernameInputDialog));
                    return;
                } catch (JSONException e) {
                    ((DebugLog) usernameInputDialog.callback).error(e.getMessage());
                    // On the local failure path the button is enabled again and an error is shown
                    // through the application object.
                    usernameInputDialog.setBusy(false);
                    ((SmwApp) usernameInputDialog.requireActivity().getApplication()).showError(new BadResponseErrorCode(""));
                    return;
                }
            case 1:
                UsernameInputDialog usernameInputDialog2 = (UsernameInputDialog) this.target;
                usernameInputDialog2.setLoading(true);
                try {
                    SubscriptionManager manager = (SubscriptionManager) usernameInputDialog2.callback;
                    String user = (String) usernameInputDialog2.username.value;
                    JSONObject object = new JSONObject();
                    // JSONObject.put declares JSONException; the catch below shows a toast and
                    // clears loading so the button works again.
                    object.put("user", user);
                    // The response passes the manager's SubscriptionConsumer first and the dialog's
                    // callback second. A failure in the post or in either stage skips the rest and
                    // reaches ExceptionHandler.
                    manager.apiClient.post("/subscriptions?by_username=1", object).thenAccept(new SubscriptionConsumer(manager, 7)).thenAccept(new CallbackConsumer(3, usernameInputDialog2)).exceptionally(new ExceptionHandler(6, usernameInputDialog2));
                    return;
                } catch (JSONException e2) {
                    Toast.makeText(usernameInputDialog2.requireActivity(), 2131952013, 0).show();
                    usernameInputDialog2.setLoading(false);
                    return;
                }
            case 2:
                GroupEditDialog groupEditDialog = (GroupEditDialog) this.target;
                GroupEditForm formState = groupEditDialog.formState;
                String str = (String) formState.name.value;
                // An empty or null name only shows a toast and returns, leaving the dialog open so
                // the name can be corrected.
                if (str == null || str.equals("")) {
                    Toast.makeText(groupEditDialog.requireActivity(), "Название группы не может быть пустым", 0).show();
                    return;
                }
                // The saved map always has exactly one entry, keyed by the group name. It carries
                // the form's subscription ids and uses the enabled switch as the transmit signal.
                HashMap map = new HashMap<>();
                ArrayList subscriptionIds = formState.subscription.subscriptionIds;
                boolean enabled = formState.enabled.value;
                // For example, a form named Work with the switch off gives onSave a map holding
                // Work, paired with the form's id list and a false transmit signal.
                map.put((String) formState.name.value, new SubscriptionGroup(subscriptionIds, new TransmitSignals(enabled)));
                // The consumer runs before dismiss, while the dialog is still attached.
                groupEditDialog.onSave.accept(new SubscriptionMap(map));
                groupEditDialog.dismiss();
                return;
            case 3:
                GroupPickerDialog groupPickerDialog = (GroupPickerDialog) this.target;
                // selected can be null if the spinner never reported a selection, and the consumer
                // receives it as it is.
                groupPickerDialog.groupSource.accept(groupPickerDialog.selected);
                groupPickerDialog.dismiss();
                return;
            case 4:
                EnterPinFrgm enterPinFrgm = (EnterPinFrgm) this.target;
                // runAsync runs PinUpdateTask kind 1 off the calling thread. LoginResultConsumer
                // then sees its completion, and LoginErrorHandler handles a failure from either
                // stage.
                CompletableFuture.runAsync(new PinUpdateTask(enterPinFrgm, 1)).thenAccept(new LoginResultConsumer(enterPinFrgm, 0)).exceptionally(new LoginErrorHandler(enterPinFrgm, 0));
                return;
            case 5:
                RegistartionFrgm registartionFrgm = (RegistartionFrgm) this.target;
                ObservableBoolean booleanValue = registartionFrgm.loading;
                // loading is raised before the request and lowered again in both catch clauses.
                booleanValue.set(true);
                try {
                    // lets the catch clauses below compile; the calls do not declare these exceptions
                    if (false) {
                        throw (JSONException) null;
                    }
                    if (false) {
                        throw (NoSuchAlgorithmException) null;
                    }
                    RegistrationForm fieldStates = registartionFrgm.fieldStates;
                    // Username and password are read from the form now and handed to
                    // GroupSubscriptionAction, so later edits to the form do not change what that
                    // stage receives.
                    String username = (String) ((ObservableField) fieldStates.sixthValue).value;
                    String password = (String) ((ObservableField) fieldStates.fourthValue).value;
                    // The stages run in order: GroupSubscriptionAction, then
                    // RegistrationResultConsumer kinds 2 and 3. A failure anywhere skips the rest
                    // and reaches ExceptionHandler kind 9.
                    registartionFrgm.viewModel.register(fieldStates.toJson()).thenAccept(new GroupSubscriptionAction(registartionFrgm, username, password, 3)).thenAccept(new RegistrationResultConsumer(registartionFrgm, 2)).thenAccept(new RegistrationResultConsumer(registartionFrgm, 3)).exceptionally(new ExceptionHandler(9, registartionFrgm));
                    return;
                } catch (JSONException e) {
                    registartionFrgm.logger.error("Registration fragment: Write json fail");
                    booleanValue.set(false);
                    return;
                } catch (NoSuchAlgorithmException e) {
                    registartionFrgm.logger.error("Registration fragment: SHA-512 not found");
                    booleanValue.set(false);
                    return;
                }
            case 6:
                MCDoneFrmg mCDoneFrmg = (MCDoneFrmg) this.target;
                // Navigates to a fixed destination id through the fragment's own nav controller.
                NavHostFragment.findNavController(mCDoneFrmg).navigate(2131296827);
                return;
            case 7:
                ((ActiveSubscriptionsFrgm) this.target).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 8:
                SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) this.target;
                SubscriptionManager subscriptionManager = subscriptionsFragment.subscriptionManager;
                UserManager userManager = subscriptionsFragment.userManager;
                UsernameInputDialog usernameInputDialog3 = new UsernameInputDialog(1);
                // busy and username must exist before show, because createDialog binds them.
                // callback is the SubscriptionManager that click kind 1 posts through, and
                // subscriptionApi supplies the own-id check.
                usernameInputDialog3.busy = new ObservableBoolean(false);
                usernameInputDialog3.username = new ObservableField("");
                usernameInputDialog3.callback = subscriptionManager;
                usernameInputDialog3.subscriptionApi = userManager;
                usernameInputDialog3.show(subscriptionsFragment.requireActivity().getSupportFragmentManager(), "dialog");
                return;
            case 9:
                ((SubscriptionsPagerFrgm) this.target).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
