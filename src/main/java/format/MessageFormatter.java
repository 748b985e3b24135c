/*
 * Static string helpers that store nothing. For example, concat("Point(", "x=", "1") followed by
 * join(sb, ", y=2", ")") gives "Point(x=1, y=2)".
 */
package format;

/**
 * Base of the record-style value classes, with the string helpers their generated code calls.
 */
public abstract class MessageFormatter {
    /** Appends the simple name of {@code cls}, then {@code open}, as a record's toString starts. */
    public static void appendClassName(Class<?> cls, StringBuilder sb, String open) {
        // Uses the simple name, so a nested class shows without its outer class or package.
        sb.append(cls.getSimpleName());
        sb.append(open);
    }

    /** A builder holding the three parts, to append more to. */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** Appends the two parts to {@code sb} and gives the whole text. */
    public static String join(StringBuilder sb, String second, String third) {
        return sb.append(second).append(third).toString();
    }

    /** {@code text} followed by {@code value}, as a string concatenation makes it. */
    public static String concat(String text, Object value) {
        // A null value appends "null", as Java string concatenation does.
        return text + value;
    }
}
