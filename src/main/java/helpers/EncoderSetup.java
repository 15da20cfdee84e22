/*
 * Builds an AAC-LC encoder for the config and an EncoderQueue whose muxer writes an MP4 file at
 * config.outputPath. It returns the encoder paired with the format that configured it; the caller
 * must still call start before encoding.
 */
package helpers;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import encoding.Encoder;
import encoding.EncoderQueue;

import recording.RecordConfig;
import recording.RecordingSession;

import tuples.ValuePair;

import java.io.IOException;

public abstract class EncoderSetup {
    /** The AAC encoder for the config, writing to its output file, and its format. */
    public static ValuePair create(RecordConfig config, RecordingSession session) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, config.channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The muxer opens the output file at construction, before the codec is created.
        EncoderQueue queue = new EncoderQueue(new MediaMuxer(config.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        // The final flag makes the codec an encoder; a null surface and null crypto mean input
        // comes from unencrypted byte buffers.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return new ValuePair(new Encoder(codec, queue, config), format);
    }
} /* EncoderSetup */
