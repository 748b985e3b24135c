package tasks;

import app.core.StateConsumer;
import app.core.StateManager;
import app.oblelor.handlers.ExceptionHandler;

/**
 * A step run again later. Kind 2 asks the state model again.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public RetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        StateManager state = (StateManager) target;
        state.apiClient.get("/state/model")
                .thenAccept(new StateConsumer(state, 2))
                .exceptionally(new ExceptionHandler(2, state));
    }
}
