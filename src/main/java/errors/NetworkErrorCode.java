/*
 * Takes no input: code and message are both network_error.
 */
package errors;

import api.ApiException;

/**
 * The back end could not be reached.
 */
public final class NetworkErrorCode extends ApiException {
    public NetworkErrorCode() {
        super("network_error", "network_error");
    }
}
