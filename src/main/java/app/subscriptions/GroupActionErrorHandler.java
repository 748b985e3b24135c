/*
 * Recovers a failed bulk request by unwrapping the failure. When the cause is an ApiException, it
 * posts an ErrorDisplayRunnable to the fragment's root view so the message is shown on the UI
 * thread.
 */
package app.subscriptions;

import api.ApiException;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

import java.util.function.Function;

public final class GroupActionErrorHandler implements Function<Throwable, Void> {
    public final int mode;
    public final SubscriptionsPagerFrgm fragment;

    public GroupActionErrorHandler(SubscriptionsPagerFrgm fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Void apply(Throwable throwable) {
        switch(mode) {
            case 0:
                // A dependent CompletableFuture stage hands exceptionally a CompletionException
                // wrapping the original error, which is why the cause is checked; failures with
                // any other cause show nothing.
                var cause = throwable.getCause();
                if(cause instanceof ApiException) {
                    fragment.binding.getRoot().post(new ErrorDisplayRunnable(fragment, (ApiException) cause, 1));
                }
                // Returning null completes the recovered future normally with no value.
                return null;
            case 1:
                var cause0 = throwable.getCause();
                if(cause0 instanceof ApiException) {
                    fragment.binding.getRoot().post(new ErrorDisplayRunnable(fragment, (ApiException) cause0, 2));
                }
                return null;
            default:
                var cause1 = throwable.getCause();
                if(cause1 instanceof ApiException) {
                    fragment.binding.getRoot().post(new ErrorDisplayRunnable(fragment, (ApiException) cause1, 0));
                }
                return null;
        }
    }
}
