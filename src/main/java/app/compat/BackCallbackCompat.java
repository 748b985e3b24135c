/*
 * Bridges to the platform back-gesture API: an untyped object is cast to a back callback, then
 * registered on a dispatcher at overlay priority.
 */
package app.compat;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


public abstract class BackCallbackCompat {

    /**
     * Throws ClassCastException when the object is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void registerCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
