/*
 * Value type that pairs a user id with a device uid. Its equals, hashCode and toString are all
 * built from those two fields in the same order.
 */
package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class DeviceIdentity extends MessageFormatter {
    public final String deviceUid;
    public final String userId;

    /**
     * The first argument becomes userId and the second becomes deviceUid, which is the reverse of
     * the order the fields are declared in.
     */
    public DeviceIdentity(String str, String str2) {
        this.userId = str;
        this.deviceUid = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || DeviceIdentity.class != obj.getClass()) {
            return false;
        }
        DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
        // Arrays.equals tolerates null entries, so two identities whose userId is null in both
        // still compare equal if their uids match.
        if (Arrays.equals(new Object[]{this.userId, this.deviceUid}, new Object[]{deviceIdentity.userId, deviceIdentity.deviceUid})) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return DeviceIdentity.class.hashCode() + (Arrays.hashCode(new Object[]{this.userId, this.deviceUid}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.userId, this.deviceUid};
        // Component labels for the record-style string
        String[] split = ("a;b".length() == 0 ? new String[0] : "a;b".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(DeviceIdentity.class, sb, "[");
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
