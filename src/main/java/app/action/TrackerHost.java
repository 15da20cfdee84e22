/*
 * Gives each host one Tracker, created along with it, whose bundles map starts empty and can be
 * changed.
 */
package app.action;

import java.util.HashMap;
import java.util.Map;

public final class TrackerHost {
    public final Tracker tracker = new Tracker();

    /** The playlist entries by playlist Uri. */
    public static final class Tracker {
        public final Map bundles = new HashMap();
    }
} /* TrackerHost */
