package media;

/** A change of the media, such as the video size. */
public final class MediaChange {
} /* MediaChange */
