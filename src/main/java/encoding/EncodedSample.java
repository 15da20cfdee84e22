/*
 * Pairs one encoded buffer's bytes with its MediaCodec.BufferInfo; EncoderQueue.drain writes both
 * to the muxer.
 */
package encoding;

import android.media.MediaCodec;

public final class EncodedSample {
    public final byte[] data;
    public final MediaCodec.BufferInfo info;

    public EncodedSample(byte[] data, MediaCodec.BufferInfo info) {
        this.data = data;
        this.info = info;
    }
} /* EncodedSample */
