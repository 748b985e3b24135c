package auth;

/**
 * The PIN was last entered too long ago.
 */
public final class SessionExpiredException extends RuntimeException {
}
