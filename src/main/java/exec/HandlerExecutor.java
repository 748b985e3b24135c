package exec;


import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An Executor that runs tasks on a Handler given in constructor.
 */
public final class HandlerExecutor implements Executor {

    public final Handler host;


    public HandlerExecutor(Handler host) {
        this.host = host;
    }


    /**
     * Tasks run later on the host Handler's thread, in the order they were posted.
     */
    @Override
    public final void execute(Runnable r) {
        // submit the task to the host's Handler
        this.host.post(r);
    }
}
