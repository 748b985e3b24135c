/*
 * Pairs a sender DeviceIdentity with a value of any type. Equality, hashing and the labeled string
 * all use sender first, then value.
 */
package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class TaggedValue extends MessageFormatter {
    public final DeviceIdentity sender;
    /**
     * The value is untyped, so equality relies on whatever equals method the stored object's class
     * defines.
     */
    public final Object value;

    public TaggedValue(DeviceIdentity deviceIdentity, Object obj) {
        this.sender = deviceIdentity;
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || TaggedValue.class != obj.getClass()) {
            return false;
        }
        TaggedValue taggedValue = (TaggedValue) obj;
        // Both fields may be null: Arrays.equals treats two nulls as equal and Arrays.hashCode
        // hashes a null as 0, so such pairs stay consistent.
        if (Arrays.equals(new Object[]{this.sender, this.value}, new Object[]{taggedValue.sender, taggedValue.value})) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return TaggedValue.class.hashCode() + (Arrays.hashCode(new Object[]{this.sender, this.value}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.sender, this.value};
        // Component labels for the record-style string
        String[] split = ("a;b".length() == 0 ? new String[0] : "a;b".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(TaggedValue.class, sb, "[");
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
