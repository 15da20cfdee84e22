/*
 * All callers share this one instance; calling put on it throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.Map;

/** Die gemeinsame leere, unveränderliche Map. */
public final class EmptyMapObject {
    public static final Map INSTANCE = Collections.emptyMap();
} /* EmptyMapObject */
