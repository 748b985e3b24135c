/*
 * Maps any non-null value to the ISO-8601 text of its instant, by casting it to Date and calling
 * toInstant, and keeps null as null; a non-null value that isn't a Date fails with a
 * ClassCastException.
 */
package mapping;

import java.util.Date;
import java.util.function.Function;

/**
 * Kind 2 turns a Date into its ISO-8601 instant, and null into null.
 */
public final class ValueMapper implements Function<Object, Object> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return value == null ? null : ((Date) value).toInstant().toString();
    }
}
