/*
 * Holds the Completer that a forwarded result is meant to reach.
 */
package results;

import completion.Completer;

public final class ResultForwarder {
    public final Completer receiver;

    public ResultForwarder(Completer receiver) {
        this.receiver = receiver;
    }
} /* ResultForwarder */
