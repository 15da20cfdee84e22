package de.blinkt.openvpn.core;

/** A VPN config that can't be read. */
public final class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
} /* b_2 */
