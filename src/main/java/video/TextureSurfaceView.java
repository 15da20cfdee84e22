/*
 * Holds the current SurfaceTexture, the Surface made from it, and the players to update. The
 * copy-on-write list lets the listeners be iterated while others are added.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import player.PlayerCallbacks;

import java.util.concurrent.CopyOnWriteArrayList;

/** The texture video is drawn to, and the players that draw there. */
public final class TextureSurfaceView {
    public SurfaceTexture texture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerCallbacks> listeners = new CopyOnWriteArrayList<>();
} /* TextureSurfaceView */
