/*
 * Serves as the exceptionally stage of the accordion's futures. apply runs on whichever thread
 * failed: it logs the failure, keeps it if it came from the back end, and posts itself. run then
 * shows the message on the main thread. An instance keeps its failure in error, so each chain
 * needs its own instance to keep errors apart.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import api.ApiException;
import app.oblelor.handlers.AppComponent;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.SmwApp;

import java.util.function.Function;

/**
 * Error stage of the groups accordion (kind 11): loading the groups or saving them failed. The
 * failure is logged and, on the main thread, a back-end error is shown with its message and any
 * other failure as an unknown error. The chain then completes normally with null.
 */
public final class FailureHandler implements Function<Throwable, Void>, Runnable {
    public final int kind;
    public ApiException error;

    public FailureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Void apply(Throwable throwable) {
        // Futures wrap the thrown exception in a CompletionException, so its cause is the real
        // failure. An exception without a cause is used as it is.
        Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
        AppComponent.getInstance().logger.error("Subscription groups: " + cause.getMessage());
        if (cause instanceof ApiException) {
            error = (ApiException) cause;
        }
        new Handler(Looper.getMainLooper()).post(this);
        // Returning null recovers the future, so any stages after this one run with a null value.
        return null;
    }

    @Override
    public void run() {
        // Both the error display and the toast go through the application object, cast to SmwApp,
        // rather than through a screen.
        SmwApp app = (SmwApp) AppComponent.getInstance().context;
        if (error != null) {
            app.showError(error);
        } else {
            Toast.makeText(app, R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
    }
}
