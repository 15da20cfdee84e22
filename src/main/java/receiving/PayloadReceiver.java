/*
 * Hands each received payload straight to its own Completer; callers read the payload through the
 * completer field.
 */
package receiving;

import completion.Completer;

import payload.Payload;

/** Completes its completer with what it receives. */
public final class PayloadReceiver {
    public final Completer completer = new Completer();

    public void receive(Payload payload) {
        completer.complete(payload);
    }
} /* PayloadReceiver */
