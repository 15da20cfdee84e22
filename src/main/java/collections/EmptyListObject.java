/*
 * All callers share this one instance; trying to add to it throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.List;

/** Die gemeinsame leere, unveränderliche Liste. */
public final class EmptyListObject {
    public static final List INSTANCE = Collections.emptyList();
} /* EmptyListObject */
