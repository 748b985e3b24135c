package errors;

import api.ApiException;

/**
 * The back end's answer could not be read.
 */
public final class ErrorCode2 extends ApiException {
    public ErrorCode2() {
        this("");
    }

    public ErrorCode2(String message) {
        super("bad_response", message);
    }
}
