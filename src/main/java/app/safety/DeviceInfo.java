package app.safety;

import format.MessageFormatter;

import java.util.Arrays;

public final class DeviceInfo extends MessageFormatter {
    public final String model;
    public final String brand;
    public final String os;
    public final String version;
    public final String serial;
    public final String locale;

    /**
     * Arguments are model, brand, os, version, serial, locale, all unchecked and nullable; two
     * string arguments in the wrong order go unnoticed.
     */
    public DeviceInfo(String str, String str2, String str3, String str4, String str5, String str6) {
        this.model = str;
        this.brand = str2;
        this.os = str3;
        this.version = str4;
        this.serial = str5;
        this.locale = str6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && DeviceInfo.class == obj.getClass()) {
            if (Arrays.equals(values(), ((DeviceInfo) obj).values())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return DeviceInfo.class.hashCode() + (Arrays.hashCode(values()) * 31);
    }

    /**
     * This order is used by equals, hashCode and toString, and labels a to f map to model to
     * locale in turn.
     */
    public final Object[] values() {
        String str = this.model;
        String str2 = this.brand;
        String str3 = this.os;
        String str4 = this.version;
        String str5 = this.serial;
        String str6 = this.locale;
        return new Object[]{str, str2, str3, str4, str5, str6};
    }

    @Override
    public final String toString() {
        Object[] objArrValues = values();
        // Component labels for the record-style string
        String[] split = ("a;b;c;d;e;f".length() == 0 ? new String[0] : "a;b;c;d;e;f".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(DeviceInfo.class, sb, "[");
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
