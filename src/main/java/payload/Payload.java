/*
 * Wraps the given byte array as is, without copying it.
 */
package payload;

/** Bytes that came in. */
public final class Payload {
    public final byte[] bytes;

    public Payload(byte[] bytes) {
        this.bytes = bytes;
    }
} /* Payload */
