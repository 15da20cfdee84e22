/*
 * Builds one string from a byte array and puts separator only between neighbours, so a single byte
 * gets no separator and an empty array gives an empty string.
 */
package collections;

import java.util.function.Function;

public abstract class ArrayJoining {
    /**
     * Joins each byte, passed through transform, with separator. mask marks the arguments the
     * caller left at their defaults (no prefix, postfix or limit), which is all this form offers.
     */
    public static final String joinToString(byte[] array, CharSequence separator, Function<Byte, CharSequence> transform, int mask) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Example: bytes {1, 2} with ByteTransform 15 and separator ":" give "01:02".
            if (i > 0) builder.append(separator);
            builder.append(transform.apply(array[i]));
        }
        return builder.toString();
    }
} /* ArrayJoining */
