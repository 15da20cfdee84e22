package B;

import java.util.function.Function;

/** A byte transform chosen by kind: 15 gives two lowercase hex digits. */
public final class Y1_2 implements Function<Byte, CharSequence> {
    public final int kind;

    public Y1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Byte b) {
        switch (kind) {
            case 15: return String.format("%02x", b);
            default: throw new IllegalArgumentException("kind " + kind);
        }
    }
} /* Y1_2 */
