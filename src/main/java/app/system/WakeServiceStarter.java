/*
 * Starts the wake service with no condition, through the foreground-service helper from API 26 and
 * plain startService before that; any exception from the start is swallowed.
 */
package app.system;

import android.content.Context;
import android.os.Build;

import app.notify.ServiceNotifications;
import consulting.pesch.iptv_player.WakeService;

/** Startet den WakeService. */
public abstract class WakeServiceStarter {
    public static final void startWakeService(Context context) {
        android.content.Intent serviceIntent = new android.content.Intent(context, WakeService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceNotifications.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception ignored) {}
    } /* startWakeService */
} /* WakeServiceStarter */
