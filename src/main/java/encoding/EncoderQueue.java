/*
 * Holds encoded samples in arrival order until the muxer has a track, then writes them. trackIndex
 * stays -1 until Encoder adds the track.
 */
package encoding;

import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

/** Encoded samples on their way into the muxer; ActionRunnable kind 10 adds them. */
public final class EncoderQueue {
    public final MediaMuxer muxer;
    public final Queue<EncodedSample> pending = new ArrayDeque<>();
    public int trackIndex = -1;

    public EncoderQueue(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    /** Writes every pending sample in order. */
    public void drain() {
        // poll removes each sample as it is written, so the queue ends empty and a second drain
        // writes nothing.
        for (EncodedSample sample; (sample = pending.poll()) != null; ) {
            muxer.writeSampleData(trackIndex, ByteBuffer.wrap(sample.data), sample.info);
        }
    }
} /* EncoderQueue */
