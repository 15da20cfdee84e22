/*
 * Reads a playlist's media lines from a content Uri. The caller chooses whether the read runs now
 * or is posted once to the main looper. The deferred path sets pending and posts an ActionRunnable
 * of kind 1 that carries the Uri. mediaLines is replaced as a whole only after a load finishes, so
 * a reader sees either the old list or the new one.
 */
package playlist;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.action.ActionRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A playlist and its media lines, read from its Uri. */
public final class PlaylistEntry {
    public final Context context;
    public final Uri uri;
    public volatile boolean pending;
    public volatile List<String> mediaLines = new ArrayList<>();

    public PlaylistEntry(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** Deferred, the load runs once on the main looper however often it is asked for. */
    public void reload(boolean deferred) {
        // An immediate load runs on the calling thread and does not look at pending. A read
        // failure reaches the caller as an UncheckedIOException.
        if (!deferred) {
            loadFrom(uri);
        } else if (!pending) {
            // Set before posting, so another deferred call made while the task waits posts nothing
            // more. It is not cleared in this method.
            pending = true;
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 1, uri));
        }
    }

    /** Keeps the lines that are neither empty nor start with '#'. */
    public void loadFrom(Uri uri) {
        List<String> lines = new ArrayList<>();
        // A stream that cannot be opened or read fails with an IOException, which is rethrown
        // unchecked. Try-with-resources closes the reader on every path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Lines are trimmed before the checks, so a line of only spaces counts as empty.
                // An indented comment such as "  #EXTINF" is also dropped.
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Assigned only after the whole stream has been read, so a failed load leaves the previous
        // list in place.
        mediaLines = lines;
    }
} /* PlaylistEntry */
