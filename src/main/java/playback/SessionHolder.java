/*
 * Holds a log session id that starts as LOG_SESSION_ID_NONE.
 */
package playback;

import android.media.metrics.LogSessionId;

public final class SessionHolder {
    public LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
} /* SessionHolder */
