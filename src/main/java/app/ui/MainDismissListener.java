package app.ui;

import android.content.DialogInterface;

import id.sydelix.oblelor.ui.activity.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {

    public MainDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing only reads MainActivity.initialTab; no state is changed.
        int tab = MainActivity.initialTab;
    }
}
