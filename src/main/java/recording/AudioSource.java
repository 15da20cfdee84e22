/*
 * Opens a microphone AudioRecord that matches an encoder's MediaFormat, and returns a copy of each
 * chunk it reads.
 */
package recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

/** 16-bit PCM from the microphone at the rate and channels of the encoder's format. */
public final class AudioSource {
    public final AudioRecord record;
    private final byte[] buffer;

    public AudioSource(RecordConfig config, MediaFormat format) {
        // Every channel count other than 1 maps to stereo. For example, a format with 6 channels
        // still records as stereo.
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The buffer uses the platform's minimum size, and AudioRecord gets the same size. A
        // single read therefore returns at most that many bytes.
        int size = AudioRecord.getMinBufferSize(rate, channels, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new byte[size];
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    /** The bytes read, or an empty array when none were. */
    public byte[] read() {
        int count = record.read(buffer, 0, buffer.length);
        // A copy is returned because buffer is reused on the next read. A count of zero or less,
        // which AudioRecord uses for errors, gives an empty array instead.
        return count > 0 ? Arrays.copyOf(buffer, count) : new byte[0];
    }
} /* AudioSource */
