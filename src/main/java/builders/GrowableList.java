/*
 * An ArrayList of Object that only adds a constructor taking the initial capacity.
 */
package builders;

import java.util.ArrayList;

/** A list that grows while it is filled; ListBuilding.finish closes it. */
public final class GrowableList extends ArrayList<Object> {
    public GrowableList(int initialCapacity) {
        super(initialCapacity);
    }
} /* GrowableList */
