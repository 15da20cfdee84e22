/*
 * Keeps the CPU running while the service lives. The first start takes a partial wake lock and
 * shows a foreground notification, and onDestroy lets the lock go.
 */
package consulting.pesch.iptv_player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import app.notify.ServiceNotifications;

/** Vordergrund-Dienst, der das Gerät wach hält, bis er beendet wird. */
public class WakeService extends Service {
    public PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, ServiceNotifications.notification(this, R.string.wach_text));
        // Repeated starts reuse the one lock, so acquire runs only once and a single release frees
        // it.
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "iptv_player:wach");
            // Acquired without a timeout, so the lock holds until onDestroy releases it.
            wakeLock.acquire();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The isHeld check keeps release from running on a lock that was never taken or was
        // already released, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
} /* WakeService */
