/*
 * Gives a size hint without iterating: the exact size for a Collection, otherwise the fixed
 * default 10.
 */
package collections;

import java.util.Collection;

public abstract class IterableSizes {
    /** Die Größe einer Collection, sonst 10. */
    public static final int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
} /* IterableSizes */
