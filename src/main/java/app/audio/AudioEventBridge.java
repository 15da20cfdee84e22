/*
 * Moves states and errors off the calling thread. Each post wraps the value in an ActionRunnable
 * and queues it on a Handler bound to the main looper, so the runnables run later, in posting
 * order.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;

import app.action.ActionRunnable;

import channels.StreamSink;

import states.RecordState;

/** Hands recording states and errors to the host's sink on the main looper. */
public final class AudioEventBridge {
    /**
     * volatile, so a sink assigned on one thread is visible to other threads without locking.
     */
    public volatile StreamSink sink;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void postState(RecordState state) {
        main.post(new ActionRunnable(this, 15, state));
    }

    public void postError(Exception e) {
        main.post(new ActionRunnable(this, 16, e));
    }
} /* AudioEventBridge */
