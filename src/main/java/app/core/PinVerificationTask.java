/*
 * Runnable whose kind 0 does nothing and whose other kinds start the AppComponent, refresh its
 * notifier, then fetch the PIN credentials and hand the parsed record to the session gate's
 * callback.
 */
package app.core;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.CallbackConsumer;
import app.safety.DebugLog;
import app.functions.RecordParser;
import dispatch.SessionGate;

public final class PinVerificationTask implements Runnable {
    public final int kind;

    public PinVerificationTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                break;
            default: {
                AppComponent component = AppComponent.getInstance();
                component.start();
                AppComponent.getInstance().notifier.refresh();
                SessionGate sessionGate = AppComponent.getInstance().sessionGate;
                DebugLog logger = (DebugLog) sessionGate.logger;
                logger.info("PIN verification");
                ((UserManager) sessionGate.userManager).client.get("/user/credentials/pin/")
                        .thenApply(new RecordParser(10))
                        .thenAccept(new CallbackConsumer(8, sessionGate))
                        .join();
                break;
            }
        }
    }
}
