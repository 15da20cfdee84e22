package futures;

/** A value still to come, from its source. */
public final class PendingValue {
    public final Object source;

    public PendingValue(Object source) {
        this.source = source;
    }
} /* PendingValue */
