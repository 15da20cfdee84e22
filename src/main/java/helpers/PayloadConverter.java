/*
 * Decodes the payload bytes as UTF-8; invalid sequences become the replacement character instead
 * of throwing.
 */
package helpers;

import payload.Payload;

import java.nio.charset.StandardCharsets;

public abstract class PayloadConverter {
    /** The payload's bytes as UTF-8 text. */
    public static Object convert(Payload payload) {
        return new String(payload.bytes, StandardCharsets.UTF_8);
    }
} /* PayloadConverter */
