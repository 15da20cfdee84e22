/*
 * Chooses from device features whether the panic service should run: on leanback, television or
 * non-touch devices it is started, through the foreground-service helper from API 26, and on all
 * other devices a stop is requested.
 */
package app.system;

import android.content.Context;
import android.os.Build;

import app.notify.ServiceNotifications;
import consulting.pesch.iptv_player.PanikDienst;

/** Steuert die zeitweilige Existenz des PanikDienst. */
public abstract class PanicServiceStarter {
    /** Startet den Panik-Dienst oder stoppt ihn, abhängig von der Systemumgebung. */
    public static final void startPanicService(Context context) {
        android.content.Intent serviceIntent = new android.content.Intent(context, PanikDienst.class);
        android.content.pm.PackageManager packageManager = context.getPackageManager();
        // Any one of the three conditions selects the start branch; for example, a touchscreen
        // phone without leanback or television features stops the service.
        if (
            packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK) || 
            packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEVISION) || 
            !packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN)) 
        {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Start failures are swallowed, so the caller gets no signal whether the
                    // service is running.
                    ServiceNotifications.startForegroundService(context, serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } catch (Exception ignored) {}
        } else {
            try { context.stopService(serviceIntent); } catch (Exception ignored) {}
        }
    } /* startPanicService */
} /* PanicServiceStarter */
