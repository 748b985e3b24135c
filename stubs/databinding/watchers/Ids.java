package watchers;

import id.sydelix.oblelor.R;

/** Stand-in for the data binding library's R.id.textWatcher: the tag that holds a view's watcher. */
public final class Ids {
    public static final int value = R.id.textWatcher;

    private Ids() {
    }
}
