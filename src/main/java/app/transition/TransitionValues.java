package app.transition;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import format.MessageFormatter;

/**
 * Values captured for one view. Two instances are equal only when they hold the same view object
 * and maps with equal contents.
 */
public final class TransitionValues {

    /**
     * The target view to which the values in this object map.
     */
    public final View view;

    /**
     * The values of the TransitionValues object.
     */
    public final HashMap<String, Object> values = new HashMap<>();

    public final ArrayList listeners = new ArrayList<>();

    /**
     * Constructs a TransitionValues object with a specific target view.
     * @param view The target view for which values are stored.
     */
    public TransitionValues(@NonNull View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) o;
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals. The map is mutable, so changing values while the object sits in
        // a hash set changes its hash.
        int result = 31 * view.hashCode();
        return result + values.hashCode();
    }

    @Override
    public final String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = MessageFormatter.concat(returnValue + "    view = " + view + "\n", "    values:");
        // Keys print in HashMap iteration order, not insertion order.
        for (String key : values.keySet()) {
            returnValue = returnValue + "    " + key + ": " + values.get(key) + "\n";
        }
        return returnValue;
    }

}
