/*
 * Immutable pair of a name and an integer version, which the schema row mapper builds from the
 * timestamp and version columns. Equality and hashing cover both fields and accept only this exact
 * class.
 */
package app.db;

import format.MessageFormatter;

import java.util.Arrays;

@SuppressWarnings({"java:S1450"})
public final class NamedVersion extends MessageFormatter {

  public final String name;

  public final int version;

  // Version comes first here, unlike the field order; the schema mapper passes column 1 and then
  // column 0 to match.
  public NamedVersion(int version, String name) {
    this.name = name;
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || NamedVersion.class != o.getClass()) {
      return false;
    }
    NamedVersion other = (NamedVersion) o;
    Integer otherVersion = other.version;
    // The int is boxed so that both fields fit an Object[] for Arrays.equals, which then compares
    // the versions with Integer.equals.
    return Arrays.equals(new Object[]{name, (Integer) version}, new Object[]{other.name, otherVersion});
  }

  @Override
  public final int hashCode() {
    Integer boxedVersion = version;
    // An Integer hashes to its own value: a null name and version 6 give 31 * 31 + 6 = 967, which
    // is multiplied by 31 and added to the class hash.
    return NamedVersion.class.hashCode() + Arrays.hashCode(new Object[]{name, boxedVersion}) * 31;
  }

  @Override
  public final String toString() {
    Integer boxedVersion = version;
    Object[] values = {name, boxedVersion};
    String[] names;
    if ("a;b".length() == 0) {
      names = new String[0];
    } else {
      names = "a;b".split(";");
    }
    StringBuilder sb = new StringBuilder();
    MessageFormatter.appendClassName(NamedVersion.class, sb, "[");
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
