/*
 * Turns the failure of a row's group action into a message on screen. It looks one level into the
 * throwable and hands an ApiException to a ShowErrorRunnable posted on the row's view.
 */
package app.subscriptions;

import api.ApiException;
import app.databinding.CheckableItemBinding;

import java.util.function.Function;

/**
 * Error stage of a row's confirm (mode 0), reject (1) or revoke (2). An ApiException found as the
 * cause is shown on the main thread through the row's view; anything else is dropped, and the
 * chain completes normally with null.
 */
public final class GroupActionErrorListener implements Function<Throwable, Void> {
    public final SubscriptionsAdapter adapter;
    public final CheckableItemBinding binding;
    public final int mode;

    public GroupActionErrorListener(SubscriptionsAdapter adapter, CheckableItemBinding binding, int mode) {
        this.adapter = adapter;
        this.binding = binding;
        this.mode = mode;
    }

    @Override
    public Void apply(Throwable throwable) {
        // Only the direct cause is checked. An ApiException that reaches here unwrapped has no
        // ApiException cause, so it is dropped like any other error.
        Throwable cause = throwable.getCause();
        if (cause instanceof ApiException) {
            binding.getRoot().post(new ShowErrorRunnable(adapter, (ApiException) cause, mode));
        }
        // Returning null makes the chain's failure into normal completion, so later stages see
        // success.
        return null;
    }
}
