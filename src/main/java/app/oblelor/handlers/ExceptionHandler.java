/*
 * Provides one Function class for failure and mapping callbacks, with kind choosing the branch and
 * target the object it acts on. Most branches log the failure, sometimes post an ErrorRunnable to
 * a view, and return null, so an exceptionally stage finishes normally. Kind 3 maps a successful
 * JSON reply to the main-device flag. The default branch clears the gate's pending task and
 * rethrows. Many branches call getCause because a failure passed on from an earlier stage arrives
 * wrapped in CompletionException.
 */
package app.oblelor.handlers;

import app.databinding.InputFieldBinding;
import app.safety.DebugLog;
import app.core.UserManager;
import app.core.LocationDependencies;
import app.core.StateManager;
import app.dialogs.UsernameInputDialog;
import dispatch.SessionGate;
import app.state.DeviceState;
import api.ApiException;
import errors.InvalidFieldsErrorCode;
import app.subscriptions.RequestsAction;
import app.subscriptions.SubscriptionsFragment;
import tasks.RetryTask;
import ui.ErrorRunnable;

import android.util.Log;

import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.DevicesFrgm;
import id.sydelix.oblelor.ui.fragments.MenuFrgm;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;
import id.sydelix.oblelor.ui.fragments.settings.MainDeviceMCFrmg;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionHandler implements Function {
    public final int kind;
    public final Object target;

    public ExceptionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Object isMain;
        switch (this.kind) {
            case 0:
                AppComponent appComponent = (AppComponent) this.target;
                // In AppComponent.start, failures arrive as CompletionException from
                // fetchSubscriptions or from kind 0's join, so the message of the wrapped cause is
                // logged.
                appComponent.logger.error(((Throwable) obj).getCause().getMessage());
                return null;
            case 1:
                LocationDependencies locationDependencies = (LocationDependencies) this.target;
                // The message is appended directly after "/notification", with no separator
                // between them.
                locationDependencies.logger.error("/notification" + ((Throwable) obj).getMessage());
                return null;
            case 2:
                StateManager stateManager = (StateManager) this.target;
                stateManager.logger.error("State manager: " + ((Throwable) obj).getMessage());
                // Each failure schedules one retry two seconds later on a new single-thread
                // executor, shut down so that its thread ends after the retry. A failed retry can
                // come back here and schedule another.
                ScheduledThreadPoolExecutor retry = new ScheduledThreadPoolExecutor(1);
                // RetryTask kind 2 is given the same state manager, so the retry works on the
                // manager whose request failed.
                retry.schedule(new RetryTask(2, stateManager), 2L, TimeUnit.SECONDS);
                retry.shutdown();
                return null;
            case 3:
                DeviceState deviceState = ((UserManager) this.target).profile;
                try {
                    // For example, {"data": true} stores Boolean.TRUE in profile.isMain and
                    // returns it. A missing or non-boolean "data" field throws JSONException,
                    // which is rethrown as RuntimeException and fails the thenApply stage.
                    isMain = Boolean.valueOf(((JSONObject) obj).getBoolean("data"));
                    deviceState.isMain = (Boolean) isMain;
                    return isMain;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 4:
                MainActivity mainActivity = (MainActivity) this.target;
                // The cast to CompletionException means this branch only fits stages whose failure
                // arrives wrapped.
                Throwable cause = ((CompletionException) obj).getCause();
                Log.e("ObleLor", cause.toString());
                // The cause is handed to an ErrorRunnable posted on the activity's root view, so
                // the error is shown on that view's thread.
                mainActivity.binding.root.post(new ErrorRunnable(3, mainActivity, cause));
                return null;
            case 5:
                UsernameInputDialog usernameInputDialog = (UsernameInputDialog) this.target;
                ((DebugLog) usernameInputDialog.callback).error(obj.toString());
                Throwable cause2 = ((CompletionException) obj).getCause();
                usernameInputDialog.binding.root.post(new ErrorRunnable(7, usernameInputDialog, cause2));
                return null;
            case 6:
                Throwable failure = (Throwable) obj;
                UsernameInputDialog usernameInputDialog2 = (UsernameInputDialog) this.target;
                Throwable cause3 = failure.getCause();
                usernameInputDialog2.binding.root.post(new ErrorRunnable(8, usernameInputDialog2, cause3));
                return null;
            case 7:
                ((DevicesFrgm) this.target).logger.error("Devices fragment: " + ((Throwable) obj).getCause().getMessage());
                return null;
            case 8:
                ((MenuFrgm) this.target).logger.error(((Throwable) obj).getMessage());
                return null;
            case 9:
                Throwable registrationError = (Throwable) obj;
                RegistartionFrgm registartionFrgm = (RegistartionFrgm) this.target;
                registartionFrgm.loading.set(false);
                if (registrationError.getCause() instanceof InvalidFieldsErrorCode) {
                    // the message is a bracketed list of quoted field names
                    String message = registrationError.getCause().getMessage();
                    // For example, a message of ["username","email"] has its outer brackets
                    // stripped and is split on commas, and each part loses its surrounding quotes:
                    // username marks sixthInput and email marks firstInput. Any other name marks
                    // no field.
                    for (String str : message.substring(1, message.length() - 1).split(",")) {
                        String substring = str.substring(1, str.length() - 1);
                        InputFieldBinding inputFieldBinding = null;
                        if (substring.equals("username")) {
                            inputFieldBinding = registartionFrgm.binding.sixthInput;
                        } else if (substring.equals("email")) {
                            inputFieldBinding = registartionFrgm.binding.firstInput;
                        }
                        if (inputFieldBinding != null) {
                            registartionFrgm.binding.root.post(new ErrorRunnable(12, registartionFrgm, inputFieldBinding));
                        }
                    }
                }
                // This is a separate check rather than an else, so a cause that is an ApiException
                // is also reported after the field marking.
                if (registrationError.getCause() instanceof ApiException) {
                    registartionFrgm.binding.root.post(new ErrorRunnable(13, registartionFrgm, registrationError));
                }
                return null;
            case 10:
                ((MainDeviceMCFrmg) this.target).prefs.error(obj.toString());
                // the page is usable again: its button can retry
                ((MainDeviceMCFrmg) this.target).isBusy.set(false);
                return null;
            case 11:
                SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) this.target;
                subscriptionsFragment.logger.error("Requests fragment: " + ((Throwable) obj).getCause().getMessage());
                // After logging, RequestsAction kind 0 is posted to the fragment's root view.
                subscriptionsFragment.binding.root.post(new RequestsAction(subscriptionsFragment, 0));
                return null;
            default:
                SessionGate sessionGate = (SessionGate) this.target;
                // The pending task is cleared before the throw, so the gate does not keep it after
                // this failure.
                sessionGate.pendingTask = null;
                // The cause is rethrown wrapped in a RuntimeException, so the stage stays failed
                // instead of finishing with null.
                throw new RuntimeException(((Throwable) obj).getCause());
        }
    }
}
