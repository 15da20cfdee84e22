/*
 * Gives each player identity its own SessionHolder, created along with it.
 */
package playback;

public final class PlayerIdentity {
    public final SessionHolder sessionHolder = new SessionHolder();
} /* PlayerIdentity */
