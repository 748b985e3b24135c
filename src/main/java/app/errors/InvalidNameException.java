package app.errors;

/**
 * The name given is the user's own.
 */
public final class InvalidNameException extends RuntimeException {
}
