/*
 * Validates a String passed to accept(), chosen by kind, and signals failure by throwing
 * RuntimeException rather than returning a result. Kind 0 accepts anything; every other kind first
 * rejects null or "" with "Value: empty", then kinds 2 to 4 and the default also apply a pattern
 * through JsonUtils.matches. A non-String argument fails the cast with ClassCastException.
 */
package app.core;

import java.util.function.Consumer;

import json.JsonUtils;

public final class InputValidator implements Consumer {
    public final int kind;

    public InputValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                return;
            // Kind 1 only checks presence: " " passes because it is neither null nor "".
            case 1: {
                String s = (String) obj;
                boolean out = s == null || s.equals("");
                if (out) {
                    throw new RuntimeException("Value: empty");
                }
                return;
            }
            case 2: {
                String name = (String) obj;
                boolean empty = name == null || name.equals("");
                if (empty) {
                    throw new RuntimeException("Value: empty");
                }
                // Allows lower-case Latin letters, the escaped lower-case range, underscore and
                // digits, anchored at both ends, so "user_1" passes and "User_1" does not.
                boolean matches = JsonUtils.matches(name, "^[a-z\u0430-\u044f_0-9]+$");
                if (!matches) {
                    throw new RuntimeException("Not valid");
                }
                return;
            }
            case 3: {
                String name = (String) obj;
                boolean empty = name == null || name.equals("");
                if (empty) {
                    throw new RuntimeException("Value: empty");
                }
                // Kinds 3 and 4 try the escaped-alphabet pattern first and fall back to the Latin
                // one, so "Anna" passes through the second pattern while "anna" and "ANNA" fail
                // both.
                boolean matches = JsonUtils.matches(name, "[\u0410-\u042f]{1}[\u0430-\u044f]+");
                if (!matches) {
                    matches = JsonUtils.matches(name, "[A-Z]{1}[a-z]+");
                }
                if (!matches) {
                    throw new RuntimeException("Not valid");
                }
                return;
            }
            case 4: {
                String name = (String) obj;
                boolean empty = name == null || name.equals("");
                if (empty) {
                    throw new RuntimeException("Value: empty");
                }
                boolean matches = JsonUtils.matches(name, "[\u0410-\u042f]{1}[\u0430-\u044f]+");
                if (!matches) {
                    matches = JsonUtils.matches(name, "[A-Z]{1}[a-z]+");
                }
                if (!matches) {
                    throw new RuntimeException("Not valid");
                }
                return;
            }
            default: {
                String email = (String) obj;
                boolean empty = email == null || email.equals("");
                if (empty) {
                    throw new RuntimeException("Value: empty");
                }

                String pattern = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
                boolean matches = JsonUtils.matches(email, pattern);
                if (!matches) {
                    throw new RuntimeException("Not valid: email");
                }
            }
        }
    }
}
