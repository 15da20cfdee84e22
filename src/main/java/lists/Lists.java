/*
 * Views the items as a list: set writes through to the array, add throws.
 */
package lists;

import java.util.Arrays;
import java.util.List;

public abstract class Lists {
    public static List<?> of(Object... items) {
        return Arrays.asList(items);
    }
} /* Lists */
