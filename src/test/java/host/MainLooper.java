/*
 * Lets a test wait for work posted to the main looper, which Robolectric runs only when the looper
 * is idled.
 */
package host;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Runs the main looper's tasks until the condition holds or five seconds have passed. */
public final class MainLooper {
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last pass runs after the loop even on timeout, which returns without error and
        // leaves failure to the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
