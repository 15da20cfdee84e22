/*
 * Records reported events as [time, event, call] arrays in the order they were reported. Times
 * come from elapsedRealtime, milliseconds since boot, so wall-clock changes do not affect them.
 */
package playback;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events reported to it, in order. */
public final class EventCollector {
    public final List<Object[]> reported = new ArrayList<>();

    public long createEventTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * synchronized, so reports from several threads don't corrupt the list.
     */
    public synchronized void reportEvent(long time, int event, EventCall call) {
        reported.add(new Object[] {time, event, call});
    }
} /* EventCollector */
