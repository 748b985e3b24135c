/*
 * registerChannel creates one channel whose id is the importance as text. The constructor stores
 * nothing, so context must be assigned before any call.
 */
package binding;

import support.NotificationHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import id.sydelix.oblelor.R;

/**
 * Creates the notification channels, one per importance from 1 (min) to 4 (high).
 */
public final class ChannelRegistry {
    public Context context;
    public NotificationHelper helper;

    public ChannelRegistry(int kind, boolean created) {
    }

    public final void registerChannel(int importance) {
        // Notification channels exist only from Android O; on earlier versions nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String[] names = context.getResources().getStringArray(R.array.notification_channels);
        // The name comes from importance minus one; for example, importance 1 uses names[0] and 4
        // uses names[3]. The array needs at least importance entries.
        NotificationChannel channel =
                new NotificationChannel(String.valueOf(importance), names[importance - 1], importance);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
