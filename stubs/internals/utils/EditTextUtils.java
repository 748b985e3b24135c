// Stand-in for material's internal edit-text check (not public in the served library): only what the
// unused copy app/compat/TouchExplorationListener calls, so that it builds.
package utils;

import android.text.InputType;
import android.widget.TextView;

public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** Whether the field cannot be typed in. */
    public static boolean isReadOnly(TextView textView) {
        return textView.getInputType() == InputType.TYPE_NULL;
    }
}
