/*
 * A keyed entry that pairs an osmdroid tile source with two strings, a kind and a label. There is
 * no values() method. equals, hashCode and toString each build the kind, label, tileSource array
 * inline, so a change to one must be repeated in the others.
 */
package app.safety;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import format.MessageFormatter;

import java.util.Arrays;

/**
 * Value key over kind, label and tileSource, all three compared in that order by equals, hashCode and
 * toString.
 */
public final class TileSourceEntry extends MessageFormatter {
    public final String label;
    public final ITileSource tileSource;
    public final String kind;

    /**
     * Arguments run kind, label, tileSource, which is not the field declaration order; swapping the two
     * strings still compiles.
     */
    public TileSourceEntry(String kind, String label, ITileSource tileSource) {
        this.kind = kind;
        this.label = label;
        this.tileSource = tileSource;
    }

    @Override
    public final boolean equals(Object obj) {
        // The class must match exactly before any component is compared.
        if (obj != null && TileSourceEntry.class == obj.getClass()) {
            String str = this.label;
            ITileSource tileSource = this.tileSource;
            TileSourceEntry entry = (TileSourceEntry) obj;
            // tileSource is compared with its own equals; for a tile source type without an
            // override, that means the same instance, so two alike sources built separately would
            // differ.
            if (!Arrays.equals(new Object[]{this.kind, str, tileSource}, new Object[]{entry.kind, entry.label, entry.tileSource})) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        ITileSource tileSource = this.tileSource;
        // Class.hashCode is identity-based, so this hash can differ between processes and must not
        // be persisted.
        return TileSourceEntry.class.hashCode() + (Arrays.hashCode(new Object[]{this.kind, str, tileSource}) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.kind, this.label, this.tileSource};
        // Component labels for the record-style string
        String[] split = ("a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";"));
        StringBuilder sb = new StringBuilder();
        MessageFormatter.appendClassName(TileSourceEntry.class, sb, "[");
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
