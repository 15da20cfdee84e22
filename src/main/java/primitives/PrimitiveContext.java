package primitives;

import de.blinkt.openvpn.core.C_2;

import payload.Payload;

public interface PrimitiveContext {
    void handle(Payload payload, C_2 reply);
} /* PrimitiveContext */
