/*
 * Function for CompletableFuture.exceptionally that logs the failure and returns null, so the
 * recovered stage completes normally with null. Kind 0 logs the bare message; any other kind
 * prefixes it with a transmission-error label.
 */
package app.core;

import java.util.function.Function;

public final class LocationErrorHandler implements Function {
    public final int kind;
    public final UserLocationManager manager;

    public LocationErrorHandler(UserLocationManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable e = (Throwable) obj;
        switch (this.kind) {
            case 0: {
                this.manager.logger.error(e.getMessage());
                return null;
            }
            default: {
                this.manager.logger.error("LocationManager: Location transmittion error. Error:" + e.getMessage());
                return null;
            }
        }
    }
}
