/*
 * Sets up the low-importance notification channel and builds the notification that the app's
 * foreground services show. startForegroundService creates the channel before it starts the
 * service, so KANAL already exists when the service builds its notification.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import consulting.pesch.iptv_player.R;

/** Benachrichtigungskanal und Benachrichtigung der Vordergrund-Dienste. */
public abstract class ServiceNotifications {
    public static final String KANAL = "dienste";

    public static final void startForegroundService(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every start.
        manager.createNotificationChannel(new NotificationChannel(KANAL, context.getString(R.string.dienste_kanal), NotificationManager.IMPORTANCE_LOW));
        context.startForegroundService(intent);
    } /* startForegroundService */

    /**
     * text is a string resource id; the title is always the app name and the icon is the platform
     * play icon.
     */
    public static final Notification notification(Context context, int text) {
        return new Notification.Builder(context, KANAL)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(text))
            .build();
    } /* notification */
} /* ServiceNotifications */
