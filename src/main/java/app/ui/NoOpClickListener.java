package app.ui;

import android.content.DialogInterface;

import id.sydelix.oblelor.ui.activity.MainActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int tab = MainActivity.initialTab;
    }
}
