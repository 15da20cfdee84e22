package capture;

/** A callback of a camera capture session. */
public interface SessionCallback {
} /* SessionCallback */
