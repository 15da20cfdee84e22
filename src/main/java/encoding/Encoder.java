/*
 * Turns 16-bit PCM into AAC samples for an MP4 file. start must run before encode. encode pushes
 * PCM into the codec and drains the output after each pass; the first format change adds the track
 * and starts the muxer. release stops the codec and the muxer.
 */
package encoding;

import android.media.MediaCodec;

import app.action.ActionRunnable;

import recording.RecordConfig;

import java.nio.ByteBuffer;

/** Encodes PCM to AAC with MediaCodec; each encoded buffer goes to the queue. */
public final class Encoder {
    public final MediaCodec   codec;
    public final EncoderQueue queue;
    private final int bytesPerSecond;
    /**
     * Total PCM bytes queued so far; the presentation time of the next buffer is derived from it.
     */
    private long writtenBytes;

    public Encoder(MediaCodec codec, EncoderQueue queue, RecordConfig config) {
        this.codec = codec;
        this.queue = queue;
        // Two bytes per sample per channel: 44100 Hz stereo gives 44100 * 2 * 2 = 176400 bytes a
        // second.
        this.bytesPerSecond = config.sampleRate * config.channelCount * 2;
    }

    public void start() {
        codec.start();
    }

    /** Feeds the PCM in pieces the codec's input buffers take. */
    public void encode(byte[] pcm) {
        // drainCodec runs after every pass, even when no input buffer was free, so output keeps
        // flowing and input buffers get freed. An empty pcm array does nothing.
        for (int offset = 0; offset < pcm.length; drainCodec()) {
            // Waits up to 10,000 µs for a free input buffer; a negative index means none was free,
            // and the loop tries again.
            int index = codec.dequeueInputBuffer(10_000);
            if (index >= 0) {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                // A chunk larger than one buffer is split: 10000 bytes into 4096-byte buffers go
                // in as 4096, 4096 and then 1808.
                int length = Math.min(input.remaining(), pcm.length - offset);
                input.put(pcm, offset, length);
                // Presentation time in microseconds, from the bytes written before this chunk: at
                // 176400 bytes a second, 88200 bytes give 500000 µs.
                codec.queueInputBuffer(index, 0, length, writtenBytes * 1_000_000 / bytesPerSecond, 0);
                writtenBytes += length;
                offset += length;
            }
        }
    }

    private void drainCodec() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Takes output without waiting until the codec reports none left; a fresh BufferInfo for
        // each buffer keeps the info of every queued sample separate.
        for (int index; (index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; info = new MediaCodec.BufferInfo()) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track can only be added once the codec reports its actual output format; the
                // muxer is then started and drain writes any samples already pending.
                queue.trackIndex = queue.muxer.addTrack(codec.getOutputFormat());
                queue.muxer.start();
                queue.drain();
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // The bytes are copied out before the buffer is released, because the codec reuses
                // that buffer.
                byte[] data = new byte[info.size];
                output.position(info.offset);
                output.get(data);
                codec.releaseOutputBuffer(index, false);
                // Codec config is carried by the output format, not written as a sample.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    // Handed to the queue through ActionRunnable kind 10, run right here on this
                    // thread rather than posted.
                    new ActionRunnable(queue, 10, new EncodedSample(data, info)).run();
                }
            }
        }
    }

    /** Stops the codec and closes the output file. */
    public void release() {
        codec.stop();
        codec.release();
        // muxer.stop runs only when a track was added, which is when the muxer was started;
        // muxer.release runs either way.
        if (queue.trackIndex >= 0) {
            queue.muxer.stop();
        }
        queue.muxer.release();
    }
} /* Encoder */
