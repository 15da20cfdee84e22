/*
 * A CompletableFuture that remembers its source; only the first completion counts.
 */
package futures;

import java.util.concurrent.CompletableFuture;

/** A value still to come, from its source; its waiters get it once it completes. */
public final class PendingValue extends CompletableFuture<Object> {
    public final Object source;

    public PendingValue(Object source) {
        this.source = source;
    }
} /* PendingValue */
