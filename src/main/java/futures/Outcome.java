package futures;

/** What a listener is handed. */
public final class Outcome {
} /* Outcome */
