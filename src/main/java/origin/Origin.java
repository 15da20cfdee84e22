package origin;

/** Where a payload came from. */
public final class Origin {
} /* Origin */
