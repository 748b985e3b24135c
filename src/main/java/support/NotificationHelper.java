/*
 * Posts and cancels this app's notifications through NotificationManagerCompat. Each notification
 * goes to the channel whose id is its importance written as a number. Priority is importance minus
 * 3, so importance 3 maps to priority 0, 4 to 1, 2 to -1 and 1 to -2.
 */
package support;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications. Each goes to the channel of its importance (1 to 4), which
 * {@link binding.ChannelRegistry} creates.
 */
public final class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public final void show(int id, int importance, String title, String text) {
        // The channel id is the importance's digits, such as "3". On Android 8 and later the
        // channel must already exist, or the notification isn't shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(importance))
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText(text)
                .setPriority(importance - 3)
                .setAutoCancel(true);
        if (title != null) {
            builder.setContentTitle(title);
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /** Shows a default-importance notification whose title and text are string resources. */
    public final void showResources(int titleRes, int textRes) {
        // The title's resource id doubles as the notification id. Showing the same title again
        // replaces the earlier notification, and cancel with that id removes it.
        show(titleRes, NotificationManagerCompat.IMPORTANCE_DEFAULT, context.getString(titleRes), context.getString(textRes));
    }

    public final void cancel(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
