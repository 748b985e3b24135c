/*
 * The code is always invalid_fields; the field list is passed on as given, without parsing.
 */
package errors;

import api.ApiException;

/**
 * The back end refused some fields of a form. The message is the JSON array of their names, such
 * as ["username","email"].
 */
public final class InvalidFieldsErrorCode extends ApiException {
    public InvalidFieldsErrorCode(String fields) {
        super("invalid_fields", fields);
    }
}
