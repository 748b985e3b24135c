/*
 * Holds a SQL selection string and its positional arguments, built from a column-to-value map for
 * DatabaseAccess's update and query. Each "?" in the clause matches the argument at the same
 * position.
 */
package app.db;

import format.MessageFormatter;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings({"java:S1450"})
public final class WhereClause extends MessageFormatter {
  public final String clause;

  public final String[] args;

  public WhereClause(String clause, String[] args) {
    this.clause = clause;
    this.args = args;
  }

  /** Builds "(key=?) AND (key=?) ..." with the map's values as positional arguments. */
  public static WhereClause fromMap(HashMap<String, Object> whereParams) {
    StringBuilder sb = new StringBuilder("");
    // There is one argument slot per entry. The loop fills the slots in the same order it appends
    // the placeholders, so the positions stay aligned.
    String[] args = new String[whereParams.size()];
    int count = 0;

    for (String key : whereParams.keySet()) {
      // Example: {"key": "map"} yields "(key=?)" with args {"map"}; a second entry adds " AND
      // (other=?)", in HashMap iteration order.
      if (sb.length() != 0) {
        sb.append(" AND ");
      }
      sb.append("(")
          .append(key)
          .append("=?)");
      // Values are passed as their toString text and must not be null; keys are used verbatim as
      // column names.
      args[count++] = whereParams.get(key).toString();
    }

    return new WhereClause(sb.toString(), args);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || WhereClause.class != o.getClass()) {
      return false;
    }
    WhereClause other = (WhereClause) o;
    // Arrays.equals calls equals on the args array itself, which compares array identity, so
    // clauses holding equal but separate arrays are not equal.
    return Arrays.equals(new Object[]{clause, args}, new Object[]{other.clause, other.args});
  }

  @Override
  public final int hashCode() {
    return WhereClause.class.hashCode() + Arrays.hashCode(new Object[]{clause, args}) * 31;
  }

  @Override
  public final String toString() {
    Object[] values = {clause, args};
    String[] names;
    if ("a;b".length() == 0) {
      names = new String[0];
    } else {
      names = "a;b".split(";");
    }
    StringBuilder sb = new StringBuilder();
    MessageFormatter.appendClassName(WhereClause.class, sb, "[");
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
