/*
 * Holds the Uri of one playlist, fixed once the object is built.
 */
package app.action;

import android.net.Uri;

public final class Playlist {
    public final Uri url;

    public Playlist(Uri url) {
        this.url = url;
    }
} /* Playlist */
