/*
 * Returns its stored duration as given and is never seekable. Any long, including a negative one,
 * passes through unchanged.
 */
package seeking;

/** A known duration that can't be sought in. */
public final class FixedSeekIndex implements SeekIndex {
    private final long durationUs;

    public FixedSeekIndex(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long durationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
} /* FixedSeekIndex */
