/*
 * A progressive media period. Once it has a seek index, it marks itself prepared and reports the
 * duration, seekability and unboundedness to its listener.
 */
package progressive;

import seeking.SeekIndex;

/** A progressive media period; ActionRunnable kind 6 hands it its seek index. */
public final class ProgressivePeriod {
    public final Listener listener;
    public Object    overrideHolder;
    public SeekIndex seekIndex;
    public long      duration;
    public boolean   lengthResolved;
    public boolean   unbounded;
    public int       mode;
    public boolean   prepared;

    public ProgressivePeriod(Listener listener) {
        this.listener = listener;
    }

    public void finishPreparation() {
        prepared = true;
        // seekIndex must be set first, otherwise this throws NullPointerException. prepared is set
        // before the listener runs, so the listener already sees the period as prepared.
        listener.onTimelineChanged(duration, seekIndex.isSeekable(), unbounded);
    }

    /** Hears the period's timeline. */
    public interface Listener {
        void onTimelineChanged(long durationUs, boolean seekable, boolean unbounded);
    }
} /* ProgressivePeriod */
