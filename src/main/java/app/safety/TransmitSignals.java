/*
 * Immutable holder of one sos flag, read by SubscriptionMap from a group's transmitSignals object,
 * with value-based equals, hashCode and toString.
 */
package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class TransmitSignals extends MessageFormatter {
    public final boolean sos;

    public TransmitSignals(boolean z) {
        this.sos = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && TransmitSignals.class == obj.getClass()) {
            // The flag is boxed so the same array-based comparison used by the other records
            // applies.
            if (Arrays.equals(new Object[]{Boolean.valueOf(this.sos)}, new Object[]{Boolean.valueOf(((TransmitSignals) obj).sos)})) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For true, Arrays.hashCode gives 31 + 1231 = 1262, which times 31 is 39122, plus the
        // class hash. False uses 1237 instead, giving 39308.
        return TransmitSignals.class.hashCode() + (Arrays.hashCode(new Object[]{Boolean.valueOf(this.sos)}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {Boolean.valueOf(this.sos)};
        // Component labels for the record-style string
        String[] split = ("a".length() == 0 ? new String[0] : "a".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(TransmitSignals.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
