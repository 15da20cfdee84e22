/*
 * Copies the log session id from a player's session holder onto an audio track, skipping ids that
 * SessionIds treats as none.
 */
package app.audio;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

import playback.PlayerIdentity;
import playback.SessionHolder;
import playback.SessionIds;

/**
 * Hands a player's log session id on to an audio track.
 */
public abstract class AudioTrackLogs {

    public static void applyLogSessionId(final AudioTrack audioTrack, final PlayerIdentity logSessionIdAttachmentHolder) {
        final SessionHolder holder = logSessionIdAttachmentHolder.sessionHolder;
        final LogSessionId logSessionId = holder.logSessionId;
        // A none id is never set on the track, so the track keeps its own.
        if (!SessionIds.isNone(logSessionId)) {
            audioTrack.setLogSessionId(logSessionId);
        }
    }
}
