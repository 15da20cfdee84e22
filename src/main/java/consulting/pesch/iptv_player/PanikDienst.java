/*
 * Runs as a foreground service that shows the panik_text notification. It allows no binding, and
 * START_STICKY asks the system to restart it after it has been killed.
 */
package consulting.pesch.iptv_player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notify.ServiceNotifications;

/** Vordergrund-Dienst für TV-Geräte. */
public class PanikDienst extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses notification id 2, which differs from WakeService's 1, so the two services keep
        // separate notifications.
        startForeground(2, ServiceNotifications.notification(this, R.string.panik_text));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
} /* PanikDienst */
