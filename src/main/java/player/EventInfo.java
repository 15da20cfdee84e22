package player;

/** What came with a format change; not kept. */
public final class EventInfo {
} /* EventInfo */
