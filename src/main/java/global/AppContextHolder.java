/*
 * A static field assigned from outside; it is null until something sets it.
 */
package global;

import android.content.Context;

/**
 * The application context, for code that has no other way to it.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
