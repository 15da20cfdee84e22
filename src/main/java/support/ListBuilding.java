/*
 * finish wraps a GrowableList in a read-only view that still reflects later changes to that list.
 * listOfOne makes an immutable list of exactly one item.
 */
package support;

import java.util.Collections;
import java.util.List;

import builders.GrowableList;

public abstract class ListBuilding {
    public static final List finish(GrowableList list) {
        return Collections.unmodifiableList(list);
    }

    public static final List listOfOne(Object item) {
        return Collections.singletonList(item);
    }
} /* ListBuilding */
