/*
 * A checked exception, so callers of the parser must catch it or declare it.
 */
package de.blinkt.openvpn.core;

/** A VPN config that can't be read. */
public final class ConfigParseException extends Exception {
    public ConfigParseException(String message) {
        super(message);
    }
} /* ConfigParseException */
