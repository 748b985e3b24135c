/*
 * Immutable key and value pair that the dictionary, http_config and settings row mappers build
 * from columns 0 and 1. Equality and hashing compare both strings and accept only this exact
 * class.
 */
package app.db;

import format.MessageFormatter;

import java.util.Arrays;

@SuppressWarnings({"java:S1450"})
public final class KeyValue extends MessageFormatter {

  public final String key;

  public final String value;

  public KeyValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || KeyValue.class != o.getClass()) {
      return false;
    }
    KeyValue other = (KeyValue) o;
    return Arrays.equals(new Object[]{key, value}, new Object[]{other.key, other.value});
  }

  @Override
  public final int hashCode() {
    // For key "k" and a null value, Arrays.hashCode gives 31 * (31 + 107) + 0 = 4278; that is
    // multiplied by 31 and added to the class hash.
    return KeyValue.class.hashCode() + Arrays.hashCode(new Object[]{key, value}) * 31;
  }

  @Override
  public final String toString() {
    Object[] values = {key, value};
    String[] names;
    // "a;b" is never empty, so names is always {"a", "b"} and the text ends as "a=<key>,
    // b=<value>]".
    if ("a;b".length() == 0) {
      names = new String[0];
    } else {
      names = "a;b".split(";");
    }
    StringBuilder sb = new StringBuilder();
    MessageFormatter.appendClassName(KeyValue.class, sb, "[");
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
