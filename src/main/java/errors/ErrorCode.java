/*
 * Builds back-end errors either from a fixed table of known codes or, for unknown codes, with
 * "unknown" plus the given message.
 */
package errors;

import api.ApiException;

/**
 * An error the back end reports by its code. The int constructor names one of the codes the app
 * knows; the String constructor carries the message of an error whose code the app does not know.
 */
public final class ErrorCode extends ApiException {
    /**
     * Index order matters. For example, 3 gives "wrong_pin", and an index outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] CODES = {
            "wrong_credentials", "user_not_found", "not_authenticated", "wrong_pin", "not_found",
            "already_subscribed", "own_subscription"};

    public ErrorCode(int index) {
        // The known code also serves as the message.
        super(CODES[index], CODES[index]);
    }

    public ErrorCode(String message) {
        super("unknown", message);
    }
}
