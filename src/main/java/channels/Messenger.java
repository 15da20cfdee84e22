package channels;

import java.util.function.Consumer;

/** Sends a message on a named channel of the host; handed in by the host. */
public interface Messenger {
    void send(String channel, Object message, Consumer<Object> reply);
} /* Messenger */
