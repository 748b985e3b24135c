/*
 * Immutable key and value string pair compared by content. An object of any other class never
 * equals it, and null fields are allowed.
 */
package app.db;

import format.MessageFormatter;

import java.util.Arrays;

@SuppressWarnings({"java:S1450"})
public final class StringPair extends MessageFormatter {
  public final String key;

  public final String value;

  public StringPair(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || StringPair.class != o.getClass()) {
      return false;
    }
    StringPair other = (StringPair) o;
    // Both fields are placed in arrays so that Arrays.equals can compare them in one null-safe
    // call.
    return Arrays.equals(new Object[]{key, value}, new Object[]{other.key, other.value});
  }

  @Override
  public final int hashCode() {
    // Example: with key and value both null, Arrays.hashCode gives 31 * 31 = 961, so the result is
    // the class hash plus 29791.
    return StringPair.class.hashCode() + Arrays.hashCode(new Object[]{key, value}) * 31;
  }

  @Override
  public final String toString() {
    Object[] values = {key, value};
    String[] names;
    if ("a;b".length() == 0) {
      names = new String[0];
    } else {
      names = "a;b".split(";");
    }
    StringBuilder sb = new StringBuilder();
    MessageFormatter.appendClassName(StringPair.class, sb, "[");
    for (int i = 0; i < names.length; i++) {
      sb.append(names[i]);
      sb.append("=");
      sb.append(values[i]);
      // The ", " goes only between entries, so the fields labelled "a" and "b" are joined by one
      // separator before the closing "]".
      if (i != names.length - 1) {
        sb.append(", ");
      }
    }
    return sb.append("]").toString();
  }
}
