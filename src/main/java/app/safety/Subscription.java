package app.safety;

import format.MessageFormatter;

import java.util.ArrayList;
import java.util.Arrays;

public final class Subscription extends MessageFormatter {
    public final TransmitSignals signals;
    /**
     * Held by reference; changing the list later alters equals and hashCode.
     */
    public final ArrayList topics;

    public Subscription(ArrayList arrayList, TransmitSignals transmitSignals) {
        this.topics = arrayList;
        this.signals = transmitSignals;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && Subscription.class == obj.getClass()) {
            TransmitSignals transmitSignals = this.signals;
            Subscription subscription = (Subscription) obj;
            // List equality is order-sensitive, so the same topics in a different order are not
            // equal.
            if (Arrays.equals(new Object[]{this.topics, transmitSignals}, new Object[]{subscription.topics, subscription.signals})) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        TransmitSignals transmitSignals = this.signals;
        // Mutating topics while this object sits in a hash-based collection leaves it under a
        // stale hash.
        return Subscription.class.hashCode() + (Arrays.hashCode(new Object[]{this.topics, transmitSignals}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.topics, this.signals};
        // Component labels for the record-style string
        String[] split = ("a;b".length() == 0 ? new String[0] : "a;b".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(Subscription.class, sb, "[");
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
