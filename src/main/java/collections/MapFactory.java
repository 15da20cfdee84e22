/*
 * Builds an insertion-ordered map from key-value pairs, sized up front by capacityFor so that
 * filling it never forces a resize.
 */
package collections;

import java.util.LinkedHashMap;

import tuples.KeyValuePair;

public abstract class MapFactory {
    /** Hash-Kapazität, die so viele Einträge ohne Vergrößern aufnimmt. */
    public static final int capacityFor(int expectedSize) {
        // Below 3, one extra slot is enough: 2 entries give a capacity of 3.
        if (expectedSize < 3) return expectedSize + 1;
        // Example: 12 entries give 12 / 0.75 + 1 = 17, which keeps 12 entries under the 0.75 load
        // factor.
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    /** Eine LinkedHashMap der Paare in gegebener Reihenfolge. */
    public static final LinkedHashMap mapOfPairs(KeyValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
        for (KeyValuePair pair : pairs) {
            // A repeated key keeps its first position in the order but takes the later value.
            map.put(pair.first, pair.second);
        }
        return map;
    }
} /* MapFactory */
