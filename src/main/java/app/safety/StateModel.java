/*
 * An immutable set of four int state values with value semantics. values() boxes them in the order
 * login, ping, locationTransmit, sos, which is not the field declaration order. equals, hashCode
 * and toString all read that array.
 */
package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class StateModel extends MessageFormatter {
    public final int locationTransmit;
    public final int sos;
    public final int ping;
    public final int login;

    /**
     * Arguments are login, ping, locationTransmit, sos, and any ints are accepted.
     */
    public StateModel(int login, int ping, int locationTransmit, int sos) {
        this.login = login;
        this.ping = ping;
        this.locationTransmit = locationTransmit;
        this.sos = sos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && StateModel.class == obj.getClass()) {
            // Integer.equals compares numbers, so two models with the same four ints are equal
            // even though the boxed objects differ.
            if (Arrays.equals(values(), ((StateModel) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class hash plus 31 times the component hash, matching equals because both use
        // values().
        return StateModel.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    public final Object[] values() {
        // This order defines equality, hashing and labels a to d.
        return new Object[]{Integer.valueOf(this.login), Integer.valueOf(this.ping), Integer.valueOf(this.locationTransmit), Integer.valueOf(this.sos)};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d".length() == 0 ? new String[0] : "a;b;c;d".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(StateModel.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArrValues[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
