/*
 * A dialog click listener that ignores every click, for a button that should do nothing beyond the
 * dialog's own dismissal.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
