/*
 * A raw, mutable collection of selected items that starts empty.
 */
package selection;

import java.util.ArrayList;
import java.util.Collection;

public final class Selection {
    public final Collection items = new ArrayList();
} /* Selection */
