/*
 * Wraps the items in a fixed-size list backed by the array.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public abstract class ListFactory {
    public static final List listOfItems(Object... items) {
        return Arrays.asList(items);
    }
} /* ListFactory */
