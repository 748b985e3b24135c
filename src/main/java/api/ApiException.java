/*
 * Unchecked exception for a failed back-end call that carries a failure code alongside its message
 * text.
 */
package api;

/**
 * A failed back-end call. {@code code} names the failure; the app maps codes to messages.
 */
public class ApiException extends RuntimeException {
    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
