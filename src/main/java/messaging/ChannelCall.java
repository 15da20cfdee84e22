/*
 * Sends one list of arguments on a fixed channel. Each argument first passes through codec, and
 * the host's answer goes to the TaggedCallback, which settles its task.
 */
package messaging;

import channels.Messenger;

import playback.TaggedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** One call on a named channel of the host. */
public final class ChannelCall {
    public final Messenger messenger;
    public final String channel;
    public final UnaryOperator<Object> codec;

    /** taskQueue null handles the answer on the messenger's thread; mask marks defaulted arguments. */
    public ChannelCall(Messenger messenger, String channel, UnaryOperator<Object> codec, Object taskQueue, int mask) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
    }

    public void send(List<?> arguments, TaggedCallback callback) {
        // A new list leaves the caller's arguments untouched and keeps their order; an empty
        // argument list sends an empty message.
        List<Object> encoded = new ArrayList<>();
        for (Object argument : arguments) {
            encoded.add(codec.apply(argument));
        }
        messenger.send(channel, encoded, callback::onReply);
    }
} /* ChannelCall */
