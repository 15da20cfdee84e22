/*
 * A HashMap of Object keys and values that adds no behaviour.
 */
package containers;

import java.util.HashMap;

public final class KeyedMap extends HashMap<Object, Object> {
} /* KeyedMap */
