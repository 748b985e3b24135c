package auth;

/**
 * The session cannot go on: the user has no PIN set.
 */
public final class InvalidStateException extends RuntimeException {
}
