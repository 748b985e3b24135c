/*
 * Stores up to ten int values in fixed slots, and a bit mask records which slots have been
 * written. Copying merges only the written slots of another instance.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class PointerValues {

    public final int[] values;
    /**
     * Bit i is set once slot i is written; no code here ever clears a bit.
     */
    public int presentMask;

    public PointerValues() {
        int[] coordShorts = new int[10];
        this.values = coordShorts;
    }

    public final int getPrimaryValue() {
        // Bit 7 (value 128) guards slot 7; when that bit is unset, 65535 is returned.
        if ((this.presentMask & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void copyFrom(PointerValues other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            // Only slots set in other are copied, so any slot this object holds that other lacks
            // keeps its value.
            if ((other.presentMask & (1 << i)) != 0) {
                int value = other.values[i];
                setValue(i, value);
            }
        }
    }

    public final void setValue(int index, int value) {
        // Out-of-range indexes are ignored, which leaves both the array and the mask unchanged.
        if (index >= 0 && index < this.values.length) {
            this.presentMask = (1 << index) | this.presentMask;
            this.values[index] = value;
        }
    }

}
