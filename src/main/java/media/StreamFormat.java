package media;

/** The format of a stream. */
public final class StreamFormat {
} /* StreamFormat */
