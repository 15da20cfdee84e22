/*
 * Holds one stream sink. The field is volatile, so a replaced sink is seen across threads.
 */
package streaming;

import channels.StreamSink;

public final class SinkOwner {
    public volatile StreamSink sink;
} /* SinkOwner */
