/*
 * A single static lock object and a single static pendingReplies map, shared by the whole process.
 */
package request;

import containers.KeyedMap;

/** The listeners waiting on a request's result, by key. */
public abstract class RequestWorker {
    public static final Object lock = new Object();
    public static final KeyedMap pendingReplies = new KeyedMap();
} /* RequestWorker */
