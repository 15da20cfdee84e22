/*
 * Shared player state: a queue of flagged events for listeners, an event collector, and the latest
 * stream format and output surface. The format and surface are volatile, so a write on one thread
 * is seen by reads on other threads without locking.
 */
package player;

import android.view.Surface;

import media.StreamFormat;

import playback.EventCollector;

import tuples.ValuePair;

import java.util.ArrayList;
import java.util.List;

public final class PlayerCore {
    public final EventQueue listeners = new EventQueue();
    public final EventCollector collector = new EventCollector();
    public volatile StreamFormat currentFormat;
    public volatile Surface surface;

    /** The surface video goes to. */
    public void attachSurface(Surface surface) {
        this.surface = surface;
    }

    /** Events for the player's listeners, with their flags, in order. */
    public static final class EventQueue {
        public final List<ValuePair> queued = new ArrayList<>();

        /**
         * Synchronized, so events queued from several threads are appended one at a time in
         * arrival order. Each event is stored as a pair with the flag first and the event second.
         */
        public synchronized void queueEvent(int flag, ChangeEvent event) {
            queued.add(new ValuePair(flag, event));
        }
    }
} /* PlayerCore */
