package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class Bounds extends MessageFormatter {
    public final int maxX;
    public final int maxY;
    public final int minY;
    public final int minX;

    /**
     * Arguments are minX, minY, maxX, maxY, and any ints are accepted.
     */
    public Bounds(int i, int i2, int i3, int i4) {
        this.minX = i;
        this.minY = i2;
        this.maxX = i3;
        this.maxY = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && Bounds.class == obj.getClass()) {
            if (Arrays.equals(values(), ((Bounds) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Bounds.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    public final Object[] values() {
        // This order defines equality, hashing and labels a to d.
        return new Object[]{Integer.valueOf(this.minX), Integer.valueOf(this.minY), Integer.valueOf(this.maxX), Integer.valueOf(this.maxY)};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d".length() == 0 ? new String[0] : "a;b;c;d".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(Bounds.class, sb, "[");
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
