/*
 * A dialog dismiss listener whose callback does nothing; MainActivityAction attaches it to the
 * logout confirmation dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class MainDismissListener implements DialogInterface.OnDismissListener {

    public MainDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing changes no state.
    }
}
