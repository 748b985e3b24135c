// Stand-in for material's internal text-field end-icon delegate (not public in the served library):
// only what the unused copy app/compat/TouchExplorationListener reads, so that it builds.
package endicon;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** A drop-down text field's end icon. */
public class AutoCompleteHolder {
    public AutoCompleteTextView textView;
    public View view;
}
