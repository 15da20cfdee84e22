/*
 * A CompletableFuture with a fixed kind number; TaggedCallback completes it with the host's answer
 * or with a failure.
 */
package messaging;

import java.util.concurrent.CompletableFuture;

/** Keeps the outcome of a call: a value or its failure. */
public final class TaggedTask extends CompletableFuture<Object> {
    public final int kind;

    public TaggedTask(int kind) {
        this.kind = kind;
    }
} /* TaggedTask */
