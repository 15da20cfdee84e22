/*
 * Carries one event kind number, fixed at construction.
 */
package playback;

public final class EventCall {
    public final int kind;

    public EventCall(int kind) {
        this.kind = kind;
    }
} /* EventCall */
