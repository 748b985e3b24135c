/*
 * Thin wrapper that sends debug, error and info messages to Android's Log under one fixed tag.
 */
package app.safety;

import android.util.Log;

public final class DebugLog {
    public final void debug(String str) {
        Log.d("ObleLor", str);
    }

    public final void error(String str) {
        Log.e("ObleLor", str);
    }

    public final void info(String str) {
        Log.i("ObleLor", str);
    }
}
