/*
 * Tests the player-related kinds of ActionRunnable: a deferred playlist reload, seek-index
 * preparation of a progressive period, format and size events on a PlayerCore, and swapping a new
 * texture into every attached player. Each test builds its target, runs the runnable directly on
 * the test thread, and then inspects the state. The playlist test also drives the Robolectric main
 * looper by hand, so posted work runs only when the test tells it to.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import de.blinkt.openvpn.core.CallbackHolder;
import media.MediaChange;
import media.StreamFormat;
import player.ChangeEvent;
import player.EventInfo;
import player.PlayerCallbacks;
import player.PlayerCore;
import playlist.PlaylistEntry;
import progressive.ProgressivePeriod;
import seeking.FixedSeekIndex;
import seeking.SeekIndex;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * Equals Long.MIN_VALUE + 1; the tests use it as an unknown duration.
     */
    static final long UNSET = -9223372036854775807L;

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playlistReloadsDeferredFromItsUri() throws Exception {
        File file = folder.newFile("liste.m3u");
        Files.writeString(file.toPath(), "#EXTM3U\n#EXTINF:-1,Eins\nhttp://tv/1\n\nhttp://tv/2\n");
        Uri uri = Uri.fromFile(file);
        PlaylistEntry entry = new PlaylistEntry(RuntimeEnvironment.getApplication(), uri);
        TrackerHost host = new TrackerHost();
        host.tracker.bundles.put(uri, entry);
        StreamPeriod period = new StreamPeriod();
        period.holder.held = host;
        // Both runs reach the same entry through the host's tracker. The asserts that follow show
        // these runs only mark the entry pending and do not load anything yet.
        new ActionRunnable(period, 0, new Playlist(uri)).run();
        new ActionRunnable(period, 0, new Playlist(uri)).run();
        assertTrue(entry.pending);
        assertTrue(entry.mediaLines.isEmpty());
        // One load is posted, however often it was asked for.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // An idle looper after exactly one task proves the second request posted nothing.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(entry.pending);
        // The #EXTM3U and #EXTINF lines are comments, and the blank line is empty after trimming.
        // Only the two URLs remain, in file order.
        assertEquals(List.of("http://tv/1", "http://tv/2"), entry.mediaLines);
    }

    @Test
    public void seekIndexPreparesFirstThenReportsTimeline() {
        List<String> heard = new ArrayList<>();
        ProgressivePeriod period = new ProgressivePeriod((duration, seekable, unbounded) -> heard.add(duration + " " + seekable + " " + unbounded));
        // The first index is unseekable with an unknown duration. It prepares the period, sets
        // mode to 7, and the listener hears the duration, false, and unbounded true.
        new ActionRunnable(period, 6, new FixedSeekIndex(UNSET)).run();
        assertTrue(period.prepared);
        assertEquals(7, period.mode);
        // A seekable index with a known duration changes mode to 1 and reports 5000, seekable, not
        // unbounded.
        new ActionRunnable(period, 6, seekable(5000)).run();
        assertEquals(1, period.mode);
        // With lengthResolved set and an override holder present, a seekable index with an unknown
        // duration is not stored as given. The period ends up holding a FixedSeekIndex, yet the
        // report still says seekable.
        period.lengthResolved = true;
        period.overrideHolder = new Object();
        new ActionRunnable(period, 6, seekable(UNSET)).run();
        assertTrue(period.seekIndex instanceof FixedSeekIndex);
        // Three runs give three reports in order, and only the first one is unbounded.
        assertEquals(List.of(UNSET + " false true", "5000 true false", UNSET + " true false"), heard);
    }

    /**
     * Always seekable, and returns whatever duration it was given.
     */
    static SeekIndex seekable(long duration) {
        return new SeekIndex() {
            @Override public long durationUs() { return duration; }
            @Override public boolean isSeekable() { return true; }
        };
    }

    @Test
    public void videoSizeQueuedAndFormatStoredBeforeReport() {
        PlayerCore core = new PlayerCore();
        CallbackHolder owner = new CallbackHolder(null, null, 0, false);
        owner.callbacks = new PlayerCallbacks(core);
        MediaChange change = new MediaChange();
        // Kind 7 queues the change on the core's listeners as a ChangeEvent under flag 25.
        new ActionRunnable(owner, 7, change).run();
        assertEquals(25, core.listeners.queued.get(0).first);
        assertSame(change, ((ChangeEvent) core.listeners.queued.get(0).second).change);
        StreamFormat format = new StreamFormat();
        // A runnable built from a format and an EventInfo makes that format current. The
        // collector's first report holds 1017 at index 1.
        new ActionRunnable(owner, format, new EventInfo()).run();
        assertSame(format, core.currentFormat);
        assertEquals(1017, core.collector.reported.get(0)[1]);
    }

    @Test
    public void newTextureAttachedToEveryPlayerOldOnesReleased() {
        video.TextureSurfaceView view = new video.TextureSurfaceView();
        view.texture = new SurfaceTexture(1);
        Surface old = new Surface(view.texture);
        view.surface = old;
        PlayerCore first = new PlayerCore(), second = new PlayerCore();
        view.listeners.add(new PlayerCallbacks(first));
        view.listeners.add(new PlayerCallbacks(second));
        SurfaceTexture texture = new SurfaceTexture(2);
        // Kind 9 installs the new texture and gives each listed player's core the view's new
        // surface. The previous surface is released, so it is no longer valid.
        new ActionRunnable(view, 9, texture).run();
        assertSame(texture, view.texture);
        assertSame(view.surface, first.surface);
        assertSame(view.surface, second.surface);
        assertFalse(old.isValid());
        // Kind 24, given a surface and its texture, releases that surface.
        new ActionRunnable(view.surface, 24, texture).run();
        assertFalse(view.surface.isValid());
    }
}
