/*
 * Takes a payload and the holder that its reply goes into.
 */
package primitives;

import de.blinkt.openvpn.core.CallbackHolder;

import payload.Payload;

public interface PrimitiveContext {
    void handle(Payload payload, CallbackHolder reply);
} /* PrimitiveContext */
