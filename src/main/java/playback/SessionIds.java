/*
 * Tells whether an id equals the NONE id; null gives false.
 */
package playback;

import android.media.metrics.LogSessionId;

public abstract class SessionIds {
    public static boolean isNone(LogSessionId id) {
        return LogSessionId.LOG_SESSION_ID_NONE.equals(id);
    }
} /* SessionIds */
