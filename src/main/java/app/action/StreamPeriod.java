/*
 * Gives each period one Holder, created along with it, whose held field starts null.
 */
package app.action;

public final class StreamPeriod {
    public final Holder holder = new Holder();

    /** Holds the TrackerHost the period belongs to. */
    public static final class Holder {
        public Object held;
    }
} /* StreamPeriod */
