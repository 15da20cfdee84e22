/*
 * Robolectric tests of the recording path. RecordingSession encodes a fake microphone into a file
 * and posts its states to the host. EncoderQueue holds samples until the muxer has a track, and
 * the stream holders forward only once a sink is attached. HostPeer records every value in order,
 * so the tests compare host.received with expected sequences.
 */
package recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.metrics.LogSessionId;
import app.action.ActionRunnable;
import app.audio.AudioEventBridge;
import app.audio.AudioTrackLogs;
import de.blinkt.openvpn.core.CallbackHolder;
import encoding.EncodedSample;
import encoding.EncoderQueue;
import host.HostPeer;
import host.MainLooper;
import playback.PlayerIdentity;
import streaming.SinkOwner;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    final HostPeer host = new HostPeer();
    final AudioEventBridge bridge = new AudioEventBridge();

    RecordingSession session(String path) {
        // The registered encoder's codec copies input to output unchanged, so encoded samples are
        // the raw source bytes. Setting bridge.sink routes the session's states and errors to the
        // host.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        bridge.sink = host;
        return new RecordingSession(new RecordConfig(path, 44100, 1, 64000), bridge);
    }

    @Test
    public void recordingEncodesToFileAndPostsStates() throws Exception {
        // Every read fills the buffer with 7s, so the file must end with that byte.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        File file = new File(folder.getRoot(), "aufnahme.m4a");
        RecordingSession session = session(file.getPath());
        session.pauseListener = host;
        session.start();
        MainLooper.idleUntil(() -> file.length() > 0);
        session.pause();
        // Each call posts one state (start 1, pause 0, resume 1, stop 2), which is what the waits
        // count on.
        MainLooper.idleUntil(() -> host.received.size() == 2);
        session.resume();
        session.stop();
        MainLooper.idleUntil(() -> host.received.size() == 4);
        assertEquals(List.of(1, 0, 1, 2), host.received);
        byte[] written = Files.readAllBytes(file.toPath());
        // Robolectric's muxer writes only sample bytes, as samplesWaitForTrackThenDrainInOrder
        // shows, so the last byte is one the source produced.
        assertTrue(written.length > 0 && written[written.length - 1] == 7);
    }

    @Test
    public void recordingFailureReachesSinkAsError() throws Exception {
        // A folder that doesn't exist makes opening the output fail. The error arrives as code
        // "-1" with its message, followed by the stop state 2.
        session(folder.getRoot() + "/fehlt/aufnahme.m4a").start();
        MainLooper.idleUntil(() -> host.received.size() == 2);
        assertEquals("-1", ((List) host.received.get(0)).get(0));
        assertEquals(2, host.received.get(1));
    }

    @Test
    public void samplesWaitForTrackThenDrainInOrder() throws Exception {
        File file = folder.newFile();
        MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        EncoderQueue queue = new EncoderQueue(muxer);
        // "a" and "b" arrive before a track exists and wait, leaving 1 and then 2 pending. "c"
        // comes after addTrack and start, so all three are written in order and none stay pending.
        for (String data : List.of("a", "b", "c")) {
            if (data.equals("c")) {
                queue.trackIndex = muxer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
                muxer.start();
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, 1, 0, 0);
            new ActionRunnable(queue, 10, new EncodedSample(data.getBytes(), info)).run();
            assertEquals(data.equals("c") ? 0 : data.equals("a") ? 1 : 2, queue.pending.size());
        }
        muxer.stop();
        assertArrayEquals("abc".getBytes(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void recordedStreamReachesAttachedSinkOnly() {
        CallbackHolder stream = new CallbackHolder(null, null, 0, false);
        // Action 14 without a sink drops the bytes, so {1} never reaches host.
        new ActionRunnable(stream, 14, new byte[] {1}).run();
        stream.sink = host;
        byte[] bytes = {2};
        // The same array object is sent and expected, since list equality compares arrays by
        // identity.
        new ActionRunnable(stream, 14, bytes).run();
        new ActionRunnable(stream, 13, new IllegalStateException("kaputt")).run();
        SinkOwner owner = new SinkOwner();
        // SinkOwner likewise drops values sent before its sink is set.
        new ActionRunnable(owner, 19, "ohne").run();
        owner.sink = host;
        new ActionRunnable(owner, 19, "wert").run();
        assertEquals(List.of(bytes, List.of("-1", "kaputt"), "wert"), host.received);
    }

    @Test
    public void logSessionIdSetUnlessNone() {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        PlayerIdentity player = new PlayerIdentity();
        // A player without a log session id leaves the track at LOG_SESSION_ID_NONE.
        AudioTrackLogs.applyLogSessionId(track, player);
        assertEquals(LogSessionId.LOG_SESSION_ID_NONE, track.getLogSessionId());
        player.sessionHolder.logSessionId = new LogSessionId("wiedergabe");
        AudioTrackLogs.applyLogSessionId(track, player);
        assertEquals("wiedergabe", track.getLogSessionId().getStringId());
    }
}
