package app.safety;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import format.MessageFormatter;

import java.util.Arrays;

/**
 * Value key over kind, label and owner, all three compared in that order by equals, hashCode and
 * toString.
 */
public final class ChannelKey extends MessageFormatter {
    public final String label;
    public final ITileSource owner;
    public final String kind;

    /**
     * Arguments run kind, label, owner, which is not the field declaration order; swapping the two
     * strings still compiles.
     */
    public ChannelKey(String str, String str2, ITileSource channelOwner) {
        this.kind = str;
        this.label = str2;
        this.owner = channelOwner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && ChannelKey.class == obj.getClass()) {
            String str = this.label;
            ITileSource channelOwner = this.owner;
            ChannelKey channelKey = (ChannelKey) obj;
            if (!Arrays.equals(new Object[]{this.kind, str, channelOwner}, new Object[]{channelKey.kind, channelKey.label, channelKey.owner})) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        ITileSource channelOwner = this.owner;
        // Class.hashCode is identity-based, so this hash can differ between processes and must not
        // be persisted.
        return ChannelKey.class.hashCode() + (Arrays.hashCode(new Object[]{this.kind, str, channelOwner}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.kind, this.label, this.owner};
        // Component labels for the record-style string
        String[] split = ("a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(ChannelKey.class, sb, "[");
        // Labels pair with objArr by index; more labels than values would throw
        // ArrayIndexOutOfBoundsException.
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
