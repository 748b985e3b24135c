/*
 * Error callback for PIN login, used as a Function whose return is always null. Kind 0 only logs
 * the cause's message. Any other kind ends loading, schedules a PIN reset 2500 ms later and logs
 * the error's own message. When the cause is an ApiException, it also posts an ErrorRunnable
 * carrying it to the root view.
 */
package app.ui.auth;

import api.ApiException;

import ui.ErrorRunnable;

import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;

import java.util.function.Function;

public final class LoginErrorHandler implements Function {
    public final int kind;
    public final EnterPinFrgm fragment;

    public LoginErrorHandler(EnterPinFrgm fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:{
                Throwable throwable = (Throwable) obj;
                this.fragment.authViewModel.error(throwable.getCause().getMessage());
                break;
            }
            default:{
                Throwable throwable = (Throwable) obj;
                EnterPinFrgm fragment = this.fragment;
                // Loading is cleared before the delayed reset is posted, so the busy state ends at
                // once instead of after the 2500 ms wait.
                fragment.loading.set(false);
                fragment.binding.root.postDelayed(new PinUpdateTask(fragment, 0), 2500);
                Throwable cause = throwable.getCause();
                fragment.authViewModel.error(throwable.getMessage());
                if (cause instanceof ApiException) {
                    fragment.binding.root.post(new ErrorRunnable(11, fragment, (ApiException) cause));
                }
            }
        }
        return null;
    }
}
