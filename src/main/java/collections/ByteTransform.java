/*
 * Chooses the byte-to-text conversion when apply runs, from the kind fixed at construction.
 */
package collections;

import java.util.function.Function;

/** A byte transform chosen by kind: 15 gives two lowercase hex digits. */
public final class ByteTransform implements Function<Byte, CharSequence> {
    public final int kind;

    public ByteTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Byte b) {
        switch (kind) {
            // Formatter reads a negative Byte as unsigned: -1 gives "ff" and 10 gives "0a".
            case 15: return String.format("%02x", b);
            // An unknown kind fails on the first apply call, not at construction.
            default: throw new IllegalArgumentException("kind " + kind);
        }
    }
} /* ByteTransform */
