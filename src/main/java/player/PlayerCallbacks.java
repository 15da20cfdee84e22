/*
 * Holds the one PlayerCore these callbacks act on, fixed at construction.
 */
package player;

public final class PlayerCallbacks {
    public final PlayerCore core;

    public PlayerCallbacks(PlayerCore core) {
        this.core = core;
    }
} /* PlayerCallbacks */
