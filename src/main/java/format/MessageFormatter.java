package format;

/**
 * Base of the record-style value classes, with the string helpers their generated code calls.
 */
public abstract class MessageFormatter {
    /** Appends the simple name of {@code cls}, then {@code open}, as a record's toString starts. */
    public static void appendClassName(Class<?> cls, StringBuilder sb, String open) {
        sb.append(cls.getSimpleName());
        sb.append(open);
    }

    /** {@code text} followed by {@code value}, as a string concatenation makes it. */
    public static String concat(String text, Object value) {
        return text + value;
    }
}
