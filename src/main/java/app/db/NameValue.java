/*
 * Immutable name and value string pair compared by content. Only an instance of exactly this class
 * can be equal, and either field may be null.
 */
package app.db;

import format.MessageFormatter;

import java.util.Arrays;

@SuppressWarnings({"java:S1450"})
public final class NameValue extends MessageFormatter {
  public final String name;

  public final String value;

  public NameValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || NameValue.class != o.getClass()) {
      return false;
    }
    NameValue other = (NameValue) o;
    // Arrays.equals compares element by element with a null-safe equals, so two pairs with equal
    // names and null values are equal.
    return Arrays.equals(new Object[]{name, value}, new Object[]{other.name, other.value});
  }

  @Override
  public final int hashCode() {
    // Example: name "a" and value "b" give Arrays.hashCode 31 * (31 + 97) + 98 = 4066, which is
    // multiplied by 31 and added to the class hash.
    return NameValue.class.hashCode() + Arrays.hashCode(new Object[]{name, value}) * 31;
  }

  @Override
  public final String toString() {
    Object[] values = {name, value};
    String[] names;
    // The printed labels are the literal "a" and "b", not the field names, each followed by "="
    // and the field's value.
    if ("a;b".length() == 0) {
      names = new String[0];
    } else {
      names = "a;b".split(";");
    }
    StringBuilder sb = new StringBuilder();
    MessageFormatter.appendClassName(NameValue.class, sb, "[");
    for (int i = 0; i < names.length; i++) {
      sb.append(names[i]);
      sb.append("=");
      sb.append(values[i]);
      if (i != names.length - 1) {
        sb.append(", ");
      }
    }
    return sb.append("]").toString();
  }
}
