/*
 * A duration in microseconds, plus whether positions within it can be sought.
 */
package seeking;

public interface SeekIndex {
    long durationUs();

    boolean isSeekable();
} /* SeekIndex */
