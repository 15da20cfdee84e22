/*
 * Manual start-up run that prints, rather than asserts, what the app does on a TV-like Robolectric
 * device. Each service the activity queued is built from its intent, created and given one start
 * command, and then reports whether it went to the foreground. After that the wake-lock state and
 * the device-information reply are printed.
 */
package consulting.pesch.iptv_player;

import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import host.HostPeer;
import host.MainLooper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The README's start: launches MainActivity in Robolectric, the app's host here, and prints what
 * the app did. Run on its own (mvn test -Dtest=AppStart), not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A TV-like device, so that the panic service runs too.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started: " + (MainActivity.instanceRef.get() == activity));
        // Pops started services until the queue is empty; any class name not ending in
        // "WakeService" is built as PanikDienst.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends android.app.Service> service = intent.getComponent().getClassName().endsWith("WakeService") ? WakeService.class : PanikDienst.class;
            android.app.Service running = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
            System.out.println(service.getSimpleName() + " started, in the foreground: " + (shadowOf(running).getLastForegroundNotification() != null));
        }
        System.out.println("wake lock held: " + ShadowPowerManager.getLatestWakeLock().isHeld());
        // The host asks for the device information; the reply comes on the UI thread.
        HostPeer host = new HostPeer();
        activity.requestDeviceInfo(host);
        // Waits at most five seconds; on timeout the printed list is simply empty.
        MainLooper.idleUntil(() -> !host.received.isEmpty());
        System.out.println("device information reply: " + host.received);
    }
}
