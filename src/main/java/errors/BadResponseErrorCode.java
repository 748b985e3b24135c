/*
 * The code is always bad_response; the no-argument form carries an empty message.
 */
package errors;

import api.ApiException;

/**
 * The back end's answer could not be read.
 */
public final class BadResponseErrorCode extends ApiException {
    public BadResponseErrorCode() {
        this("");
    }

    public BadResponseErrorCode(String message) {
        super("bad_response", message);
    }
}
