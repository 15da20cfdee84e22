package futures;

/** Where a pending value comes from. */
public interface ValueSource {
} /* ValueSource */
