/*
 * A runnable that ends the loading state of a page after a failed list load. It clears loading for
 * whatever kind it holds.
 */
package app.subscriptions;

/**
 * Posted to a page after its list failed to load (ExceptionHandler kind 11). Kind 0 takes the
 * loader away, so the rows loaded before stay in view.
 */
public final class RequestsAction implements Runnable {
    public final SubscriptionsFragment fragment;
    public final int kind;

    public RequestsAction(SubscriptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The items list is left alone, so rows loaded earlier stay on screen.
        fragment.loading.set(false);
    }
}
