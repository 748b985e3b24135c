/*
 * Pairs a list of subscription ids with a TransmitSignals value, with equality over both. There is
 * no values() method. equals, hashCode and toString each build the same two-element array inline,
 * ids first, so a change to one must be repeated in the others.
 */
package app.safety;

import format.MessageFormatter;

import java.util.ArrayList;
import java.util.Arrays;

public final class SubscriptionGroup extends MessageFormatter {
    public final TransmitSignals signals;
    /**
     * Held by reference; changing the list later alters equals and hashCode.
     */
    public final ArrayList subscriptionIds;

    /**
     * Both arguments are stored as given, null included; Arrays.equals and Arrays.hashCode accept
     * null elements.
     */
    public SubscriptionGroup(ArrayList subscriptionIds, TransmitSignals signals) {
        this.subscriptionIds = subscriptionIds;
        this.signals = signals;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && SubscriptionGroup.class == obj.getClass()) {
            TransmitSignals transmitSignals = this.signals;
            SubscriptionGroup subscription = (SubscriptionGroup) obj;
            // List equality is order-sensitive, so the same subscriptionIds in a different order are not
            // equal.
            if (Arrays.equals(new Object[]{this.subscriptionIds, transmitSignals}, new Object[]{subscription.subscriptionIds, subscription.signals})) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        TransmitSignals transmitSignals = this.signals;
        // Mutating subscriptionIds while this object sits in a hash-based collection leaves it under a
        // stale hash.
        return SubscriptionGroup.class.hashCode() + (Arrays.hashCode(new Object[]{this.subscriptionIds, transmitSignals}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.subscriptionIds, this.signals};
        // Component labels for the record-style string
        String[] split = ("a;b".length() == 0 ? new String[0] : "a;b".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(SubscriptionGroup.class, sb, "[");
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
