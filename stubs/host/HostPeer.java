package host;

import bridge.Reply;

import channels.Messenger;
import channels.StreamSink;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the host program the app's channels talk to (the peer of Reply, StreamSink and
 * Messenger). Keeps all it is given in order, and answers a message with success (an empty list)
 * unless failWith has set the error it answers with instead.
 */
public final class HostPeer implements Reply, StreamSink, Messenger {
    public final List<Object> received = new ArrayList<>();
    public List<Object> failWith;

    @Override
    public synchronized void success(Object result) {
        received.add(result);
    }

    @Override
    public synchronized void error(String code, String message, Object details) {
        received.add(List.of(code, String.valueOf(message)));
    }

    @Override
    public void send(String channel, Object message, Consumer<Object> reply) {
        synchronized (this) {
            received.add(channel);
            received.add(message);
        }
        reply.accept(failWith != null ? failWith : List.of());
    }
} /* HostPeer */
