/*
 * Used with CompletableFuture.exceptionally on the PIN service calls. It logs the failure and
 * posts an ErrorRunnable to the form's root view so the error is handled on the UI thread. It then
 * returns null, so the chained future completes normally.
 */
package app.dialogs;

import ui.ErrorRunnable;

import java.util.concurrent.CompletionException;
import java.util.function.Function;

public final class ErrorHandler implements Function {

    public final int kind;

    public ErrorHandler(ChangePasswordDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object throwable) {
        switch (kind) {
            case 0: {
                ChangePasswordDialog owner = this.owner;
                String errMessage = throwable.toString();
                owner.logger.error(errMessage);
                // Kind 0, from the change request, passes on the unwrapped cause; the cast expects
                // the future's CompletionException wrapper.
                Throwable cause = ((CompletionException) throwable).getCause();
                owner.binding.root.post(new ErrorRunnable(6, owner, cause));


                return null;
            }
            default: {
                ChangePasswordDialog owner = this.owner;
                String errMessage = throwable.toString();
                owner.logger.error(errMessage);
                CompletionException completionException = (CompletionException) throwable;
                // Kind 1, from the reset request, passes the wrapper itself, so the runnable
                // receives the CompletionException and not its cause.
                owner.binding.root.post(new ErrorRunnable(5, owner, completionException));


                return null;
            }
        }
    }
    public final ChangePasswordDialog owner;
}
