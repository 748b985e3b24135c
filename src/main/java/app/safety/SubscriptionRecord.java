/*
 * An immutable record of one subscription between two users, with six string components and value
 * semantics. values() fixes their order, and equals, hashCode and toString all read it. The dates
 * are kept as the strings given and are never parsed or checked.
 */
package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class SubscriptionRecord extends MessageFormatter {
    public final String id;
    public final String fromUid;
    public final String toUid;
    public final String requestDate;
    public final String responseDate;
    public final String status;

    /**
     * Arguments are id, fromUid, toUid, requestDate, responseDate, status, all unchecked and
     * nullable; two string arguments in the wrong order go unnoticed.
     */
    public SubscriptionRecord(String id, String fromUid, String toUid, String requestDate, String responseDate, String status) {
        this.id = id;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.requestDate = requestDate;
        this.responseDate = responseDate;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && SubscriptionRecord.class == obj.getClass()) {
            // Strings compare exactly, so two dates meaning the same moment but written
            // differently make the records unequal.
            if (Arrays.equals(values(), ((SubscriptionRecord) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class hash plus 31 times the component hash, consistent with equals since both read
        // values().
        return SubscriptionRecord.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    /**
     * This order is used by equals, hashCode and toString, and labels a to f map to id to
     * status in turn.
     */
    public final Object[] values() {
        return new Object[]{this.id, this.fromUid, this.toUid, this.requestDate, this.responseDate, this.status};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d;e;f".length() == 0 ? new String[0] : "a;b;c;d;e;f".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(SubscriptionRecord.class, sb, "[");
        // Each label is paired with the value at the same index, and a separator follows every
        // pair but the last.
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
