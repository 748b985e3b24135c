package app.errors;

/**
 * A PIN or password and its confirmation do not match.
 */
public final class InvalidPinException extends RuntimeException {
}
