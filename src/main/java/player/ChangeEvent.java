/*
 * Wraps one MediaChange, fixed at construction, as an event.
 */
package player;

import media.MediaChange;

public final class ChangeEvent {
    public final MediaChange change;

    public ChangeEvent(MediaChange change) {
        this.change = change;
    }
} /* ChangeEvent */
