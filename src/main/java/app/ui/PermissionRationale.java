/*
 * A value type holding an icon and a message resource id. Equality, hashing and the text form are
 * all computed from both fields, in that order.
 */
package app.ui;

import java.util.Arrays;

import format.MessageFormatter;

public final class PermissionRationale extends MessageFormatter {

    public final Integer icon;
    public final Integer message;

    public PermissionRationale(Integer icon, Integer message) {
        this.icon = icon;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // Compares exact classes rather than using instanceof.
            if (PermissionRationale.class == cls) {
                Object[] objArr = new Object[2];
                objArr[0] = this.icon;
                objArr[1] = this.message;
                PermissionRationale other = (PermissionRationale) obj;
                // Arrays.equals compares element by element, so two null icons count as equal.
                z = Arrays.equals(objArr, new Object[]{other.icon, other.message});
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[2];
        objArr[0] = this.icon;
        objArr[1] = this.message;
        // Mixes in the class's hash code. For example, icon and message both null give
        // Arrays.hashCode 961, and the result is 961 * 31 plus the class hash.
        return (Arrays.hashCode(objArr) * 31) + PermissionRationale.class.hashCode();
    }

    @Override
    public final String toString() {
        Object[] fieldArr = {this.icon, this.message};
        Class<PermissionRationale> cls = PermissionRationale.class;
        // The field labels come from splitting "a;b" into "a" and "b", which match icon and
        // message by index.
        String[] splitFields = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(cls, sb, "[");
        // With icon 5 and message 7, the loop appends a=5, b=7 after whatever appendClassName
        // wrote, and the closing bracket follows.
        for (int i = 0; i < splitFields.length; i++) {
            sb.append(splitFields[i]);
            sb.append("=");
            sb.append(fieldArr[i]);
            if (i != splitFields.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
