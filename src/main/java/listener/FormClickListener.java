/*
 * Runs sign-in from a click. The request starts and onClick returns at once; the later stages run
 * when the reply arrives, and every change they make to the screen goes through the root view's
 * post.
 */
package listener;

import android.view.View;

import api.ApiException;

import app.databinding.ButtonsBindingBase;
import app.oblelor.handlers.CallbackConsumer;

import id.sydelix.oblelor.SmwApp;
import id.sydelix.oblelor.ui.fragments.auth.AuthFrgm;

import java.util.concurrent.CompletionException;

/**
 * Click on a form's submit button, chosen by kind. Kind 1 signs in with the login form's username
 * and password: the form shows its loader while the request runs, success goes on in
 * CallbackConsumer 5, and a failure shows the back end's error and makes the form usable again.
 */
public final class FormClickListener implements View.OnClickListener {
    public final int kind;
    public final AuthFrgm fragment;
    public final ButtonsBindingBase binding;

    public FormClickListener(int kind, AuthFrgm fragment, ButtonsBindingBase binding) {
        this.kind = kind;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 ignores the click.
        if (kind != 1) {
            return;
        }
        // The loader shows before the request starts.
        fragment.loading.set(true);
        // The values are read at click time and may be null if a field was never filled.
        String username = (String) binding.presenter.username.value;
        String password = (String) binding.presenter.password.value;
        fragment.viewModel.login(username, password)
                .thenAccept(new CallbackConsumer(5, fragment))
                .exceptionally(failure -> {
                    Throwable error = (Throwable) failure;
                    // One CompletionException is unwrapped, so both the log and the ApiException
                    // check see the real error.
                    Throwable cause = error instanceof CompletionException ? error.getCause() : error;
                    fragment.logger.error("Auth fragment: " + cause.getMessage());
                    // Posted to the root view so the loader and the error change on the main
                    // thread.
                    binding.root.post(() -> {
                        fragment.loading.set(false);
                        if (cause instanceof ApiException) {
                            ((SmwApp) view.getContext().getApplicationContext()).showError((ApiException) cause);
                        }
                    });
                    // Returning null ends the chain normally once the error is handled.
                    return null;
                });
    }
}
